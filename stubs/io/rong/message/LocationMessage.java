/* Stand-in for the RongCloud IM SDK 2.x: a place (latitude, longitude and its name) sent in a chat. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:LBSMsg")
public class LocationMessage extends MessageContent {
    /**
     * No getters, unlike the SDK's getLat, getLng, getPoi and getImgUri.
     */
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage message = new LocationMessage();
        message.lat = lat;
        message.lng = lng;
        message.poi = poi;
        message.imgUri = imgUri;
        return message;
    }

    @Override
    public byte[] encode() {
        return encodeJson("latitude", lat, "longitude", lng, "poi", poi,
                "imgUri", imgUri == null ? null : imgUri.toString(), "user", getJSONUserInfo());
    }
}
