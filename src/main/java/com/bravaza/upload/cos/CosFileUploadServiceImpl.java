/*
 * Stores uploaded files in a COS bucket, each tracked by a FileManage record. Upload saves the
 * record first so its id can name the object, then sets the URL and streams the bytes; remove
 * deletes the object and record for each URL ending in the key.
 */
package com.bravaza.upload.cos;

import cn.hutool.core.collection.CollUtil;

import com.qcloud.cos.COSClient;
import com.bravaza.base.entity.FileManage;
import com.bravaza.base.service.FileUploadService;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CosFileUploadServiceImpl extends FileUploadService {

    @Autowired
    private COSClient cosClient;
    @Autowired
    private CosProperties cosProperties;

    @Transactional(rollbackOn = Exception.class)
    @Override
    public FileManage upload(MultipartFile file, HttpServletRequest httpServletRequest) throws IOException {
        // An empty upload stores nothing and returns null.
        if (!file.isEmpty()) {
            FileManage fileManage = new FileManage(file.getOriginalFilename(), file.getSize());
            // Saving first assigns the id that the name is built from: id 42 with ext ".png" gives
            // "42.png".
            ht.save(fileManage);
            fileManage.setFileName(fileManage.getId() + fileManage.getExt());
            fileManage.setUrl(cosProperties.getEndPoint() + "/" + fileManage.getFileName());
            // Collapsing "//" also breaks the scheme separator, so the next line turns the first
            // ":/" back into "://".
            fileManage.setUrl(fileManage.getUrl().replaceAll("//", "/"));
            fileManage.setUrl(fileManage.getUrl().replaceFirst(":/", "://"));
            ht.update(fileManage);
            cosClient.putObject(cosProperties.getBucket(), fileManage.getFileName(), file.getInputStream(), null);
            return fileManage;
        } else {
            return null;
        }
    }

    @Transactional(rollbackOn = Exception.class)
    @Override
    public boolean remove(String fileKey) {
        // LIKE only anchors the end of the URL; the endsWith check below filters again, since
        // wildcard characters in the key could match more.
        List<FileManage> fileManages = ht.findByHql("from FileManage where url like ?0", new Object[]{"%" + fileKey});
        if (CollUtil.isNotEmpty(fileManages)) {
            String suffix = String.valueOf(fileKey);
            for (FileManage file : fileManages) {
                if (file.getUrl() == null || !file.getUrl().endsWith(suffix)) {
                    continue;
                }
                // The object key is the URL with the endpoint text removed.
                cosClient.deleteObject(cosProperties.getBucket(), file.getUrl().replace(cosProperties.getEndPoint(), ""));
                ht.delete(file);
            }
        }
        // Returns true even when nothing matched.
        return true;
    }
}
