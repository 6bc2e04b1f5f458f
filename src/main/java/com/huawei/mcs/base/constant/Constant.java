/*
 * Groups the constants shared by the MCS layer into nested interfaces, plus one enum. They cover
 * numeric error codes, file-type, sort and filter codes, fixed catalog IDs and the root path, and
 * default sync values. They also hold the operation names that McsStateManager.matchState checks
 * against a status, and the naming, delimiter and size limits for contact backup files. Every
 * interface field is a compile-time constant, so callers compare codes by these fields and never
 * by looking anything up at run time.
 */
package com.huawei.mcs.base.constant;

public class Constant {
    
    public interface McsErrorCode
    {
        /**超时错误*/
        public static final int TIME_OUT = 100000;
        
        public static final int BASE = 100000;
        
        /**SOCKET错误*/
        public static final int SOCKET_ERROR = BASE + 1;
        
        /**HTTP错误*/
        public static final int HTTP_ERROR = BASE + 2;
        
        /**MCS错误*/
        public static final int MCS_ERROR = BASE + 3;
        
        /**文件尚未同步*/
        public static final int FS_NOT_SYNCED = BASE + 4;
        
        /**文件未找到*/
        public static final int FS_NOT_FOUND = BASE + 5;
        
        /** 请求参数为空或无效*/
        public static final int ILLEGAL_INPUT_PARAM = BASE + 6;
        
        /** 服务响应结果为空*/
        public static final int ILLEGAL_OUTPUT_PARAM = BASE + 7;
        
        /**XML解析失败**/
        public static final int XML_PARSE_ERROR = BASE + 8;
        
        /**状态不匹配导致的错误**/
        public static final int STATE_ERROR = BASE + 9;
       
    }
    
    public interface FileType 
    {
        public static final int COMMON_CATALOG = 0;
        public static final int PHOTO = 1;
        public static final int AUDIO = 2;
        public static final int VIDEO = 3;
        public static final int MESSAGE = 4;
        public static final int APPLICATION = 6;
        public static final int SYNCHRONIZE = 7;
        public static final int ALL = -1;
        public static final int DOCUMENT = 99;
    }
    
    public interface SortOrder
    {
        public static final int ASC = 0;
        public static final int DESC = 1;
    }
    
    /**
     * Creation date here is 4, while FileOrderBySuffix uses 2 and 3 for type and size. Both
     * interfaces share 0 for update date and 1 for name.
     */
    public interface FileOrder
    {
        public static final int UPDATEDATE = 0;
        public static final int NAME = 1;
        public static final int CREATEDATE = 4;
    }
    
    public interface FileOrderBySuffix
    {
        public static final int UPDATEDATE = 0;
        public static final int NAME = 1;
        public static final int TYPE = 2;
        public static final int SIZE = 3;
      
    }
    
    public interface SysCatalogID
    {
        // 根目录ID
        public static final String IDND = "00019700101000000001";

        // 联系人备份目录ID
        public static final String CONTACTS_BACKUP_CATALOG_ID = "00019700101000000052";
    }
    
    public interface FilePath
    {
        // 根目录路径
        public static final String IDND_PATH = "/";

    }
    
    public interface CatalogFlag
    {
        // 普通目录
        public static final int NORMAL_CATALOG = 0;
        // 系统目录
        public static final int SYS_CATALOG = 1;
    }
    
    public interface CatalogInfo
    {
        // 缺省同步时间
        public static final String DEFAULT_LOCALUPDATETIME = "0";

        // 缺省同步ID
        public static final String DEFAULT_SYNCTOKEN = "0";
    }
    
    public interface SynCacheOperation
    {
        // 没有缓存操作
        public static final int NO_REQUEST = 0;
        // 文件缓存操作
        public static final int REQUEST_FILE = 1;
        // 文件夹缓存操作
        public static final int REQUEST_DIR = 2;
    }
    
    public interface FilterType
    {
        int FILE_AND_CATALOG = 0;
        int CATALOG = 1;
        int FILE = 2;
    }
    
    public interface OpenType
    {
        int HIDE = 0;
        int OPEN = 1;
    }

    /**
     * This enum is mcs common enum
     * 
     */
    public enum McsOperation
    {
        start, // 启动 
        pause, // 暂停
        cancel, // 取消 
        init, // 初始化
        exception,
        hungup	// 挂起
    }
    
    public interface Contact
    {
        /**
         * The LASTNAME fields carry a leading dot for appending to a file name, while the SUFFIX
         * fields have none. For example, AES_LASTNAME ".bak" is BAK_SUFFIX "bak" with the dot
         * added.
         */
        public static final String AES_LASTNAME = ".bak";
        
        public static final String ZIP_SUFFIX = "zip";
        
        public static final String XML_SUFFIX = "xml";
        
        public static final String BAK_SUFFIX = "bak";
        
        public static final String CONTACT_BASEINFO_DESC = "contacts";
        
        public static final String NAME_SECTION = "_";
        
        public static final String VCF_LASTNAME = ".vcf";
        
        public static final String XML_LASTNAME = ".xml";
        
        public static final String ZIP_LASTNAME = ".zip";
        
        public static final String PHOTO_LASTNAME = ".jpg";
        
        /** 每个VCF文件的最大联系人个数500*/
        public static final int MAX_CONTACT_SIZE = 500;
        
        /** 每个VCF文件的最大文件大小500K*/
        public static final int MAX_FILE_SIZE = 500 * 1024;
        
        /** 联系人VCF原始文件最大2M*/
        public static final long WRITE_MAX_FILE_SIZE = 1024 * 1024 * 2;
        
        /**
         * Carriage return plus line feed, used to end lines in vCard text.
         */
        public static final String CHANGE_LINE = "\r\n";
        
        /**
         * BEGIN and END are the lines that open and close each vCard record.
         */
        public static final String BEGIN = "BEGIN:VCARD";
        
        public static final String END = "END:VCARD";
        
        public static final String PHOTO_FILE = "/Photo";
        
    }
    
}
