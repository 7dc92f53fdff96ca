package com.quavavel.media.images;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Class provide utility method for creating Directory and getting File from Directory
 */
public class FileStorageUtil {

    public static final String TAG = FileStorageUtil.class.getName();

    public enum StorageType
    {
        EXTERNAL,
        INTERNAL,
        /**
         * Search Directory in Both External and Internal Storage
         * Priority of Storage is---> First External then Internal
         */
        EXTERNAL_OR_INTERNAL
    }

    /**
     * isExternalStorageAvaliable method to check able to get access of ExternalStorage in Android
     * @return True If Able to get the ExternalStorage else False
     */
    private static boolean isExternalStorageAvaliable()
    {
        // Only the mounted state counts as available; a read-only mount does not.
        String extStorageState= Environment.getExternalStorageState();

        if(extStorageState.equals(Environment.MEDIA_MOUNTED))
            return true;

        return false;
    }

    /**
     * isExternalStorageWritable method to check able to get write access of ExternalStorage in Android
     * @return True If Able to Write the ExternalStorage else False
     */
    private static boolean isExternalStorageWritable()
    {
        //noinspection deprecation
        File directory = Environment.getExternalStorageDirectory();

        // A separate write check is needed because a mounted volume can still deny writes to this
        // process.
        if(directory.canWrite())
            return true;
        return false;
    }

    /**
     * getOrCreateDirectory method to get directory if its exist else create the new directory
     * @param storageType specify to search directory in ExternalStorage, InternalStorage,
     *                    or ExternalStorage first then InternalStorage
     * @return If directory exist or successfully created then return that Directory else null
     */
    public static File getOrCreateDirectory(String internalFolderName, String dirName, StorageType storageType)
    {
        // An empty or null dirName ends every storage type with null before any storage is
        // touched.
        if(dirName == null || dirName.length() <= 0)
            return null;

        switch (storageType){
            case EXTERNAL:
                    return getOrCreateDirectoryInExternalStorage(dirName);
            case INTERNAL:
                return getOrCreateDirectoryInInternalStorage(internalFolderName,dirName);
            case EXTERNAL_OR_INTERNAL:
            {
                // External storage wins whenever it is both mounted and writable. The internal
                // fallback applies only when internalFolderName is non-empty; otherwise this falls
                // to the break and returns null.
                if(isExternalStorageAvaliable() && isExternalStorageWritable())
                    return getOrCreateDirectoryInExternalStorage(dirName);
                else if((internalFolderName != null) && (internalFolderName.length() > 0))
                    return getOrCreateDirectoryInInternalStorage(internalFolderName,dirName);
            }
            break;
        }

        return null;
    }

    /**
     * getOrCreateDirectoryInExternalStorage method to get directory if its exist else create the new
     * directory in ExternalStorage<br>
     * WRITE_EXTERNAL_STORAGE permission is required
     * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"/>
     * @return If directory exist or successfully created then return that Directory else null
     */
    public static File getOrCreateDirectoryInExternalStorage(String dirName)
    {
        File dir = null;

        try {

            // If any check fails, dir stays null, so callers can tell "unusable storage" apart
            // from an existing directory.
            if(isExternalStorageAvaliable() && isExternalStorageWritable()
                    && (dirName != null) && (dirName.length() > 0)){

                dir = new File(Environment.getExternalStorageDirectory() + File.separator + dirName);

                // mkdir creates only the last path segment, so dirName such as "a/b" needs "a" to
                // exist already; when it fails, dir is set back to null.
                if(!dir.exists() && !dir.mkdir()) dir = null;
           }
        }catch (Exception e)
        {
            // The error is only logged; dir keeps whatever value it had when the exception was
            // thrown.
            Log.e(TAG, "Error in creating Directory in Excernal Storage",e);
        }

        return dir;
    }

    /**
     * getOrCreateDirectoryInInternalStorage method to get directory if it exist else create the new directory in internal storage
     * @return If directory exist or successfully created then return that Directory else null
     */
    public static File getOrCreateDirectoryInInternalStorage(String internalFolderName, String dirName)
    {
        File dir = null;

        if((internalFolderName != null) && (internalFolderName.length() > 0)
                                        && (dirName != null) && (dirName.length() > 0)) {
            // The path has doubled separators, for example the data directory + "//app//photos";
            // File collapses repeated slashes when it normalises the path.
            dir = new File(Environment.getDataDirectory() + "//"+internalFolderName+"//" + dirName);

            if (!dir.exists())
                dir.mkdir();
        }

        return dir;
    }

    /**
     * isFileExist method to check file exist or not in Storage
     * @param  storageType specify to search file in ExternalStorage, InternalStorage,
     *                     or ExternalStorage first then InternalStorage
     * @return True File exist else false
     */
    public static boolean isFileExist(StorageType storageType, String internalFolderName, String dirName, String fileName)
    {
        // Unlike getOrCreateDirectory, fileName is not checked here; each storage helper checks it
        // for null itself.
        if(dirName == null || dirName.length() <= 0) return false;

        switch (storageType){
            case EXTERNAL:
                return isFileExistInExternalStorage(dirName,fileName);
            case INTERNAL:
                return isFileExistInInternalStorage(internalFolderName,dirName,fileName);
            case EXTERNAL_OR_INTERNAL:
            {
                // An external hit returns at once; internal storage is only searched on a miss.
                // That miss includes external storage that is not writable.
                if(isFileExistInExternalStorage(dirName,fileName)){
                    return true;
                }else {
                    return isFileExistInInternalStorage(internalFolderName,dirName,fileName);
                }
            }
        }
        return false;
    }

    /**
     * isFileExistInExternalStorage method to check file exist or not in ExternalStorage
     * @return True File exist else false
     */
    public static boolean isFileExistInExternalStorage(String dirName,String fileName)
    {
        File file = null;

        try {

            // The lookup requires writable external storage even though it only reads, so a
            // read-only mount always reports false.
            if(dirName != null && fileName != null)
                if(isExternalStorageAvaliable() && isExternalStorageWritable())
                {
                    file = new File(Environment.getExternalStorageDirectory() + "//" + dirName,fileName);
                    if(file.exists()) return true;
                }
        }catch (Exception e)
        {
            Log.e(TAG, "Error in Checking File Exist or not in External Storage",e);
        }
        return false;
    }

    /**
     * getFileIfExistFromExternalStorage method to get File from Specified Path if it exist
     * @return getFile if exist or null
     */
    public static File getFileIfExistFromExternalStorage(String dirName,String fileName)
    {
        File file = null;

        try {

            if(dirName != null && fileName != null)
                if(isExternalStorageAvaliable() && isExternalStorageWritable())
                {
                    // An empty fileName resolves to the directory itself, so the directory can be
                    // returned as the file when it exists.
                    file = new File(Environment.getExternalStorageDirectory() + "//" + dirName,fileName);
                    if(file.exists()) return file;
                }
        }catch (Exception e)
        {
            Log.e(TAG, "Error in getting file from  External Storage",e);
        }
        return null;
    }


    /**
     * isFileExistInInternalStorage method to check file exist or not in InternalStorage
     * @return True File exist else false
     */
    public static boolean isFileExistInInternalStorage(String internalFolderName,String dirName,String fileName)
    {
        File file = null;

        // Only null is rejected here; empty strings go through and form paths with empty segments.
        if(internalFolderName != null
                                &&  dirName != null
                                    &&  fileName != null) {
            try {
                file = new File(Environment.getDataDirectory() + "//"+internalFolderName+"//" + dirName +"//"+fileName);

                if (file.exists()) return true;

            } catch (Exception e) {
                Log.e(TAG, "Error in Checking File Exist or not in Internal Storage", e);
            }
        }

        return false;
    }
}
