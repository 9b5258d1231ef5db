package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal
