/*
 * File-system helpers that persist Properties, read text from files, streams and assets, write
 * temporary files, and create or delete files and directories. saveProperties and loadProperties
 * both resolve their path through getOrCreateFile, which creates the parent directory but never
 * the file itself. Most methods swallow exceptions and report through a boolean, null or ""
 * result. readFileToString, readStreamToString and writeStringToFile instead let IOException
 * propagate. deleteDirectory is the only instance method, and it recurses through itself and
 * tryDeleteFile.
 */
package com.qihoo360.bang.util;

import android.content.Context;
import android.util.Log;

import com.qihoo360.bang.Constants;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.apache.http.util.EncodingUtils;

public class FileUtils{

    private final static boolean DEBUG = false;
    private final static String TAG = FileUtils.class.getSimpleName();

    /**
     * Returns false for an empty directory or file name, for null properties, or when writing
     * fails. Otherwise it replaces the file's contents with the properties, preceded by the "#"
     * comment line and timestamp line that Properties.store writes.
     */
    public static boolean saveProperties(final String parentDir, final String fileName, final Properties properties) {
        if(!StringUtils.isEmpty(parentDir) && !StringUtils.isEmpty(fileName) && properties != null) {
            FileOutputStream fos = null;
            File file = FileUtils.getOrCreateFile(parentDir, fileName);
            if(file != null && file.exists()) {
                // The existing file is deleted first because the stream below opens in append
                // mode, so stale content would otherwise stay in front of the new entries.
                file.delete();
                file = FileUtils.getOrCreateFile(parentDir, fileName);
            }
            try {
                fos = new FileOutputStream(file, true);
                properties.store(fos,"");
                fos.flush();
                // Returns true before the finally block closes the stream, and a failure on close
                // is ignored.
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                try {
                    if(fos != null) {
                        fos.close();
                    }
                } catch (IOException ignore) { }
            }
        } else {
            return false;
        }
    }

    /**
     * Merges the file's entries into the given object, so keys already present are overwritten by
     * loaded values. Returns false when the arguments are invalid, the file is missing, or reading
     * fails.
     */
    public static boolean loadProperties(final String parentDir, final String fileName, Properties properties) {
        if(!StringUtils.isEmpty(parentDir) && !StringUtils.isEmpty(fileName) && properties != null) {
            InputStream fis = null;
            File file = FileUtils.getOrCreateFile(parentDir, fileName);
            if(file.exists()) {
                try {
                    fis = new FileInputStream(file);
                    properties.load(fis);
                    return true;
                } catch (Exception e) {
                    return false;
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) { }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the last length bytes of the file, decoded with the platform default charset.
     * Returns null for a null file, a length of zero or less, or any exception.
     */
    public static String readTail(File file, int length) {
        if(file == null || length <= 0) {
            return null;
        }

        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = new FileInputStream(file);
            bos = new ByteArrayOutputStream();

            long maxRead = length;
            if(file.length() <= maxRead) {
                maxRead = file.length();
            }

            // Example: a 5000-byte file with length 1024 skips 3976 bytes and reads the final
            // 1024; a file of 1024 bytes or fewer is read whole.
            long skip = file.length() - maxRead;
            if(file.length() <= maxRead) {
                skip = 0;
            }

            is.skip(skip);

            byte[] bytes = new byte[1024];
            int n = 0;
            while ((n = is.read(bytes)) != -1) {
                bos.write(bytes, 0, n);
            }

            return bos.toString();
        } catch (Exception ignore) {

        } finally {
            if(bos != null) {
                try {
                    bos.close();
                } catch (IOException e) { }
            }

            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) { }
            }
        }
        return null;
    }

    /**
     * 创建目录
     */
    public static void createDir(String dir) {
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    public static void deleteFile(String filePath) {
        File f = new File(filePath);
        if (f.isFile()) {
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * 删除文件是否成功
     *
     * @param filePath
     */
    public static boolean tryDeleteFile(String filePath) {
        boolean result = false;
        File f = new File(filePath);
        if (f.isFile()) {
            if (f.exists()) {
                result = f.delete();
            }

        }
        return result;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath
     */
    public static boolean isFileExists(String filePath) {
        File f = new File(filePath);
        if (f.isFile()) {
            if (f.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断目录是否存在
     *
     * @param dirPath
     */
    public static boolean isDirExists(String dirPath) {
        File f = new File(dirPath);
        if (f.isDirectory()) {
            if (f.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes depth-first and stops at the first child that cannot be removed, leaving the
     * remaining entries in place and returning false. It also returns false when the path is
     * missing or is not a directory.
     */
    public boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        boolean backStatus = true;
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean status;// 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                status = tryDeleteFile(files[i].getAbsolutePath());
                if (!status) {
                    backStatus = false;
                    break;
                }
            }
            // 删除子目录
            else {
                status = deleteDirectory(files[i].getAbsolutePath());
                if (!status) {
                    backStatus = false;
                    break;
                }
            }
        }
        if (!backStatus)
            return false;
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取assets下的txt文件，返回utf-8 String
     *
     * @param context
     * @param fileName 不包含路径
     * @return txt内容
     */
    public static String readAssetText(Context context, String fileName) {
        String result = "";
        InputStream in = null;
        try {
            in = context.getResources().getAssets()
                    .open(fileName);
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignore) { }
        }
        return result;
    }

    /**
     * 创建目录，并且写入内容创建文件，并且返回路径
     *
     * @param content   写入的内容
     * @param extension 文件后缀
     */
    public static String writeTempFile(String content, String extension) {
        String tempTime = System.currentTimeMillis() + "";
        createDir(Constants.SD_BANG_DIR); //创建目录
        // The path is built by plain concatenation, so SD_BANG_DIR needs a trailing separator and
        // extension its own leading dot, e.g. ".txt". The path is returned even if the write
        // failed.
        String path = Constants.SD_BANG_DIR + tempTime + extension;
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(path, true);
            OutputStreamWriter osw = new OutputStreamWriter(fout, "utf-8");
            osw.write(content);
            osw.flush();
            // Closing the writer also closes fout, so the close in finally is a repeat close on an
            // already-closed stream.
            osw.close();
        } catch (Exception e) {
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException ignore) { }
        }
        return path;
    }

    /**
     * 创建目录
     *
     * @param path
     */
    public static void createDirs(String path) {
        if (path != null) {
            try {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Creates missing parent directories but never the file itself. Returns null when either
     * argument is null or an exception occurs; both branches build the same File.
     */
    public static File getOrCreateFile(String parentDir, String fileName) {
        File file = null;
        if (parentDir != null && fileName != null) {
            try {
                File dir = new File(parentDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                    file = new File(dir, fileName);
                } else {
                    file = new File(dir, fileName);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return file;
    }


    /**
     * The stream is closed on both success and failure, and IOException reaches the caller.
     */
    public static String readFileToString(File file) throws IOException {
        String result = null;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            result = readStreamToString(is);
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return result;
    }

    /**
     * Every line, including the last, gets "\r\n" appended, so "a\nb" becomes "a\r\nb\r\n".
     * Closing the reader also closes the caller's stream.
     */
    public static String readStreamToString(InputStream is) throws IOException {
        StringBuffer result = new StringBuffer();
        String line = null;
        BufferedReader bis = null;
        try {
            bis = new BufferedReader(new InputStreamReader(is));
            while ((line = bis.readLine()) != null) {
                result.append(line).append("\r\n");
            }
        } finally {
            if (bis != null) {
                bis.close();
            }
        }
        return result.toString();
    }

    public static void writeStringToFile(File file, String content) throws IOException {
        DataOutputStream os = null;
        try {
            // FileOutputStream without the append flag truncates the file, and getBytes uses the
            // platform default charset.
            os = new DataOutputStream(new FileOutputStream(file));
            os.write(content.getBytes());
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * 删除文件夹（递归）
     */
    public static void deleteRecursively(String dir) {
        // Deletion is best effort: failures are ignored, and the "remove file" log line is written
        // whether or not delete succeeded.
        File dirfile = new File(dir);
        if (dirfile != null && dirfile.exists()) {
            File[] files = dirfile.listFiles();
            // listFiles returns null for a plain file or an I/O error; treating that as empty
            // means a file path simply falls through to the delete below.
            if (files == null) {
                files = new File[0];
            }
            for (File childFile : files) {
                if (childFile.isFile()) {
                    childFile.delete();
                    Log.d(TAG, "remove file " + childFile.getName());
                } else if (childFile.isDirectory()) {
                    deleteRecursively(childFile.getAbsolutePath());
                }
            }

            dirfile.delete();
            Log.d(TAG, "remove file " + dirfile.getName());
        }
    }

    public static void ensureDirectory(String path) throws IOException {
        File dir = new File(path);
        // An existing directory returns at once. Otherwise mkdirs runs and its result is ignored,
        // so an existing plain file at the path stays as it is.
        if (dir.exists() && dir.isDirectory()) {
            return;
        }
        dir.mkdirs();
    }

}
