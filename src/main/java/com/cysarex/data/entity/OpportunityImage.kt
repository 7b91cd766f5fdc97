/*
 * Image described by its URL and background colour; OpportunityImageChecks derives the format
 * flags from the URL's ending so that implementations can share them.
 */
package com.cysarex.data.entity

interface OpportunityImage {
    val isJpeg: Boolean
    val isPng: Boolean
    val isJson: Boolean
    val isGif: Boolean
    val backgroundColor: String
    val url: String
    val isStatic: Boolean

    object OpportunityImageChecks {

        /**
         * The check is case-sensitive, so "a.JPG" matches no format.
         */
        fun isJpeg(image: OpportunityImage) =
            image.url.endsWith(".jpeg") || image.url.endsWith(".jpg")

        fun isPng(image: OpportunityImage) = image.url.endsWith(".png")

        fun isJson(image: OpportunityImage) = image.url.endsWith(".json")

        fun isGif(image: OpportunityImage) = image.url.endsWith(".gif")

        /**
         * Raster means JPEG or PNG only, so GIF and JSON are excluded.
         */
        fun isRaster(image: OpportunityImage) = image.isJpeg || image.isPng
    }
}
