package com.sellara.valmevo.community.network
