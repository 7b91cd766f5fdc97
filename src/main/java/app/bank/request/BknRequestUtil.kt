package app.bank.request

import okhttp3.Request

class BknRequestUtil {
    companion object {
        // Returns all values of the "bkn" header of the request
        fun extractBknHeaders(request: Request): List<String> {
            return request.headers.values("bkn")
        }
    }
}
