package app.http.headers

import app.http.HeaderList
import app.io.LineSource
import java.io.EOFException

/** Headers are a block of lines that end with an empty line.  */
internal class HeaderReader(val source: LineSource) {
    /**
     * One budget of 256 KiB (262144 chars) is shared by all lines in the block.
     */
    private var headerLimit: Long = 256L * 1024

    @Throws(EOFException::class)
    fun readHeaders(): HeaderList {
        val result = HeaderList.Builder()
        while (true) {
            val line = source.readLine(headerLimit)
            // The empty terminating line costs nothing.
            headerLimit -= line.length.toLong()
            if (line.isEmpty()) break
            // Starting at 1 means a leading colon is never the separator. For example, ":a:b"
            // gives the name ":a" and the value "b", and "Host: x" keeps the value " x".
            var index = line.indexOf(':', startIndex = 1)
            if (index != -1) {
                result.add(line.substring(0, index), line.substring(index + 1))
            } else if (line[0] == ':') {
                result.add("", line.substring(1)) // Empty header name.
            } else {
                result.add("", line) // No header name.
            }
        }
        return result.build()
    }

}
