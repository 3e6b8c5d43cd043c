/*
 * Room entity for one saved search query; an id of 0 lets Room assign the key on insert.
 */
package com.belrelia.android.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "searchHistoryItem")
data class SearchHistoryItem (
    @PrimaryKey(autoGenerate = true)
    var id:Long = 0,
    var query :String = ""
)
