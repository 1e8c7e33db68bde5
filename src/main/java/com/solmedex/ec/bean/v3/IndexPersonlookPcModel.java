/*
 * Adds nothing to IndexGoodsModel, and reuses all its fields and IindexGoodsInfo mappings
 * unchanged.
 */
package com.solmedex.ec.bean.v3;

public class IndexPersonlookPcModel  extends IndexGoodsModel {
}
