// A small replacement written for this app, of Tencent COS's CosXmlClientException
// (com.tencent.cos.xml.exception; not served by any registry): the checked exception of a failure
// on the client side (here: a file that cannot be read for its MD5).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
