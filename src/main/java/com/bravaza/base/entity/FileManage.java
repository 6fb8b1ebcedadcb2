/*
 * JPA entity recording an uploaded file; the two-argument constructor sets name, size and the
 * derived extension, leaving fileName and url unset.
 */
package com.bravaza.base.entity;

import javax.persistence.*;

import lombok.*;

@Data
@NoArgsConstructor
@Entity
public class FileManage {

    @Id
    @GeneratedValue
    private Long id;
    private String name;
    private Long size;
    private String ext;
    private String fileName;
    private String url;

    public FileManage(String name, Long size) {
        this.name = name;
        this.size = size;
        // Keeps the dot: "a.tar.gz" gives ".gz", while a name without a dot gives "".
        this.ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
    }
}
