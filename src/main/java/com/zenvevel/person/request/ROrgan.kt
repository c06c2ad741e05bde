package com.zenvevel.person.request

/**
 * The unit tree from organ_node down (QueryOrganTree, QueryOrganAccountCountTree). organ_node is a
 * var: OrgChoosePresenter puts the user's own unit in when it is 0.
 */
data class ROrgan(
        var organ_node: Int = 0
)
