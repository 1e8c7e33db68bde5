/* Small replacement of the banner library copy that the app imports, written for this project:
   gives ConvenientBanner a Holder for each page. */
package com.app.ad.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
