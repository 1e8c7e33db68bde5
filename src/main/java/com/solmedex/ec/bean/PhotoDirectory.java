/*
 * Album entry that groups a name, a cover path and its Photo list. Because it is Serializable, the
 * Photo elements and the List implementation must be serializable too.
 */
package com.solmedex.ec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 相册目录：名称、封面和其中的照片，Serializable，随 Intent 传递
 */
public class PhotoDirectory implements Serializable {
    private String name;
    private String coverPath;
    private List<Photo> photos;

    public PhotoDirectory(String name, String coverPath, List<Photo> photos) {
        this.name = name;
        this.coverPath = coverPath;
        this.photos = photos;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
