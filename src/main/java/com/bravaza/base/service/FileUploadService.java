/*
 * Abstract REST base for file storage: subclasses supply upload and remove, which Spring maps to
 * POST and DELETE on /file, and store records through the shared DAO.
 */
package com.bravaza.base.service;

import com.bravaza.base.dao.HibernateDao;
import com.bravaza.base.entity.FileManage;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;
import org.springframework.web.multipart.MultipartFile;

@RestController
public abstract class FileUploadService {

    @Autowired
    protected HibernateDao ht;

    /**
     * Returns the FileManage record for the stored file.
     */
    @PostMapping("/file")
    public abstract FileManage upload(MultipartFile file, HttpServletRequest httpServletRequest) throws IOException;

    /**
     * Result reports whether the file under fileKey was removed.
     */
    @DeleteMapping("/file")
    public abstract boolean remove(String fileKey);
}
