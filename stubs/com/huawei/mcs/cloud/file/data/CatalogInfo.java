/* Stand-in for the cloud-storage SDK core (not served): a catalog (folder) of the cloud, by name and path. */
package com.huawei.mcs.cloud.file.data;

public class CatalogInfo {
	public String catalogID;
	public String catalogName;
	public String path;
	public String owner;
}
