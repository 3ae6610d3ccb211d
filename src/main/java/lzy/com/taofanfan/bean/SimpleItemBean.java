/*
 * Nests a list of image strings one level down, inside small_images.
 */
package lzy.com.taofanfan.bean;

import java.util.List;

public class SimpleItemBean {

    public SmallImagesIndexEntity small_images;

    public static class SmallImagesIndexEntity {
        public List<String> string;
    }
}
