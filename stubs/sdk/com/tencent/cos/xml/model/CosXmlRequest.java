// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android): the request a result or
// failure belongs to.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
