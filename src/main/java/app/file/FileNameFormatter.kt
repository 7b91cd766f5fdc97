package app.file

object FileNameFormatter {

    /**
     * Appends the given time to the file name, before its extension
     *
     * Eg: testImage.jpg will be returned as testImage_12-12-12.jpg when time=12-12-12
     *
     * @param fileName original file name
     * @param time time text to append
     */
    fun buildFileName(fileName:String, time:String):String{
        var fileName = fileName
        // Parentheses and colons are removed or replaced and spaces become underscores, so "a
        // (1):b.jpg" becomes "a_1-b.jpg" before the time is added.
        fileName = fileName.replace("\\(".toRegex(), "")
        fileName = fileName.replace("\\)".toRegex(), "")
        fileName = fileName.replace(":".toRegex(), "-").replace(' ', '_')
        val index = fileName.lastIndexOf(".")
        // Requiring index > 0 treats a leading dot, as in ".env", as part of the name, so the time
        // goes at the end: ".env_12-12-12".
        if (index > 0) {
            fileName =
                fileName.substring(index + 1).let { fileName.substring(0, index) + "_" + time + "." + it }
        } else {
            fileName += "_$time"
        }
        return fileName
    }
}
