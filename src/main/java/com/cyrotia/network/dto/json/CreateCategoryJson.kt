package com.cyrotia.network.dto.json

import uo.c_2

data class CreateCategoryJson(
    @c_2("name")
    internal val name: String,
    @c_2("parent_id")
    internal val parentId: Long?,
    @c_2("color")
    internal val color: String,
    @c_2("picto")
    internal val picto: String
)
