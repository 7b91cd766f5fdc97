package app.bank.request

import ix.b0_2

class BknRequestUtil {
    companion object {
        // Returns all values of the "bkn" header of the request
        fun extractBknHeaders(request: b0_2): List<String> {
            return request.e().o("bkn")
        }
    }
}
