/*
 * Read-only holder of temporary OSS credentials; it has no setters, so JSON decoding fills it, as
 * with the temp/face/oss/token reply in FaceServiceTest.
 */
package com.evrevan.ground.auth.token;

/**
 * 上传人脸图片到 OSS 用的临时凭证
 */
public class CredentialsInfo {

    private String accessKeyId;

    private String accessKeySecret;

    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
