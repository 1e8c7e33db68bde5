/* Small replacement of the banner library copy that the app imports, written for this project:
   told the position of the banner page that was clicked. */
package com.app.ad.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
