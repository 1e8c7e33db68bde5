/* Small replacement of the xUtils library copy that the app imports, written for this project:
   how an image is shown (round crop). */
package com.app.xutils.image;

public class ImageOptions {

    boolean circular;

    public static class Builder {

        private final ImageOptions options = new ImageOptions();

        public Builder setCircular(boolean circular) {
            options.circular = circular;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
