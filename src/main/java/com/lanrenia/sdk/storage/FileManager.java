/*
 * Checks, deletes, resolves and moves files, mostly under the directories returned by ImageSaver.
 * renameFile moves a file from the data directory into the save directory through moveFile, which
 * sets an existing target aside first and restores it if the move fails.
 */
package com.lanrenia.sdk.storage;

import com.lanrenia.sdk.util2.ImageSaver;

import java.io.File;

public class FileManager {
	private static final String[] invalidChars = { "/", "\\", "*", "?", "<", ">", "\"", "|" };
	
	private String rootFolderName = "DemoSDK";
	
	public FileManager() {
		rootFolderName = "DemoSDK";
	}
	
	public boolean fileExists(String fileName) {
		return fileExists(ImageSaver.getDataDir().getPath(), fileName);
	}
	
	public boolean deleteFile(String fileName) {
		return deleteFile(ImageSaver.getDataDir().getPath(), fileName);
	}
	
	public File getFile(String fileName) {
		return new File(ImageSaver.getDataDir().getPath() + File.separator + fileName);
	}
	
	public boolean renameFile(String newName, String oldName) {
		// The old name is resolved in the data directory and the new one in the save directory, so
		// this moves between folders.
		return moveFile(ImageSaver.getSaveDir().getPath() + File.separator + newName, ImageSaver.getDataDir().getPath() + File.separator + oldName);
	}
	
	/**
	 * 删除指定路径下的文件
	 * @param filePath
	 * @param fileName
	 */
	public boolean deleteFile(String filePath, String fileName) {
		boolean delSuccessful = false;
        // fileName is resolved inside the folder filePath.
        File file = new File(filePath, fileName);  // 要删除的文件
        if (file.exists()) {
            delSuccessful = file.delete();
        }
        
        // A missing file also counts as a failure and prints the message.
        if (!delSuccessful) {
        	System.out.println("delete not successful.");
        }
        return delSuccessful;
    }

	/**
	 * 判断文件是否存在
	 * @param filePath
	 * @param fileName 文件名称
	 * @return 结果
	 */
	public boolean fileExists(String filePath, String fileName) {
		File file = new File(filePath, fileName);
		return file.exists();
	}
	
	/**
	 * 移动文件到指定路径
	 * @param newPath 新的路径信息
	 * @param oldPath 老的路径信息
	 * @return 返回结果
	 */
	public boolean moveFile(String newPath, String oldPath) {
		File newfile = new File(newPath);
		File backup = new File(newPath + ".bak");
		boolean keptAside = false;
		if (newfile.exists()) {// 若文件存在则先移到一旁，移动失败时放回
			keptAside = newfile.renameTo(backup);
		}
		
		File oldfile = new File(oldPath);
		// newPath must contain a slash, since lastIndexOf returns -1 otherwise and substring
		// throws; for /a/b/c.png the parent is /a/b and the backup /a/b/c.png.bak.
		String parentPath = newPath.substring(0, newPath.lastIndexOf("/"));
		File file = new File(parentPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		if (oldfile.renameTo(newfile)) {
			if (keptAside) {
				backup.delete();
			}
			return true;
		} else {
			if (keptAside) {
				backup.renameTo(newfile);
			}
			return false;
		}
	}
	
}
