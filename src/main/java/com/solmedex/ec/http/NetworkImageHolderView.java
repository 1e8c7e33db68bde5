package com.solmedex.ec.http;

/**
 * Banner page holder for CMS ads. It is NetWorkImageHolder made with new, so each page gets its
 * own instance and so its own ImageView, instead of the one shared by getinstance().
 */
public class NetworkImageHolderView extends NetWorkImageHolder {
}
