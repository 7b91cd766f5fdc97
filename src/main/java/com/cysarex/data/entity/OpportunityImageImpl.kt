/*
 * Plain image made from a URL and a colour; every format flag is recomputed from the URL on each
 * read through the shared checks.
 */
package com.cysarex.data.entity

import com.cysarex.data.entity.OpportunityImage.OpportunityImageChecks

data class OpportunityImageImpl(
        override val url: String,
        override val backgroundColor: String
): OpportunityImage {
    override val isPng: Boolean
        get() = OpportunityImageChecks.isPng(this)
    override val isJson: Boolean
        get() = OpportunityImageChecks.isJson(this)
    override val isGif: Boolean
        get() = OpportunityImageChecks.isGif(this)
    override val isJpeg: Boolean
        get() = OpportunityImageChecks.isJpeg(this)
    /**
     * Static only for raster images: "a.png" is static, while "a.gif" and "a.json" are not.
     */
    override val isStatic: Boolean
        get() = OpportunityImageChecks.isRaster(this)

}
