// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android): the answer to a successful
// COS request.
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public int httpCode;
    public String accessUrl;
    public String eTag;
}
