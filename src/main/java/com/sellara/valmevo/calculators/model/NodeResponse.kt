/*
 * Pairs a node sign string and its integer id with KnowYourNodes data.
 */
package com.sellara.valmevo.calculators.model

data class NodeResponse(
    val node_sign: String,
    val node_sign_id: Int,
    val know_your_nodes: KnowYourNodes
)
