package com.zalritix.istouch.client.screenmoving.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A channel the user marked as favourite.
 */
@DatabaseTable(tableName = "collection_channels")
public class CollectionChannels {

	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public int collectionId;

	public CollectionChannels() {
	}

	public void setCollectionId(int collectionId) {
		this.collectionId = collectionId;
	}
}
