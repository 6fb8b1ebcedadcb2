/*
 * Binds cos.* settings and builds the COSClient bean from them: the endpoint URI supplies protocol
 * and host, while region and the key pair supply region and credentials.
 */
package com.bravaza.upload.cos;

import com.qcloud.cos.*;
import com.qcloud.cos.auth.BasicCOSCredentials;
import com.qcloud.cos.endpoint.UserSpecifiedEndpointBuilder;
import com.qcloud.cos.http.HttpProtocol;
import com.qcloud.cos.region.Region;

import java.net.URI;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.*;

@Data
@Configuration
@ConfigurationProperties("cos")
public class CosProperties {

    private String endPoint;
    private String bucket;
    private String region;
    private String secretId;
    private String secretKey;

    @Bean
    public COSClient cosClient() {
        URI uri = URI.create(endPoint);
        ClientConfig clientConfig = new ClientConfig(new Region(region));
        // The scheme must match an HttpProtocol constant name exactly, otherwise valueOf throws
        // IllegalArgumentException.
        clientConfig.setHttpProtocol(HttpProtocol.valueOf(uri.getScheme()));
        clientConfig.setEndpointBuilder(new UserSpecifiedEndpointBuilder(uri.getAuthority(), uri.getAuthority()));
        return new COSClient(new BasicCOSCredentials(secretId, secretKey), clientConfig);
    }
}
