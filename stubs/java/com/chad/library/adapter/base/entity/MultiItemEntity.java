// Stand-in for the RecyclerView adapter library's MultiItemEntity: a row that tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
