/*
 * Static helpers over java.io.File that create and delete paths, measure files and folder trees,
 * format byte counts and delete whole trees. Folder size comes in a recursive form and a
 * queue-based iterative form, and getFolderSize uses the iterative one. Exceptions are caught and
 * either printed or swallowed, so failures show up as false or zero results instead of being
 * thrown.
 */
package common;

import java.io.File;
import java.text.DecimalFormat;
import java.util.LinkedList;

public class FileUtils {
	public static boolean createDirectory(String path) {
		boolean res = false;

		File file = new File(path);
		// Returns false when the path already exists, so false does not mean the directory is
		// missing.
		if (!file.exists()) {
			try {
				res = file.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	public static boolean fileExists(String path) {
		return CommonUtils.isEmpty(path) ? false : new File(path).exists();
	}

	public static boolean deleteFile(String path) {
		boolean result = false;
		File file = new File(path);
		if (file.exists()) {
			// True means the file existed; the result of delete() is not checked.
			result = true;
			file.delete();
		}
		return result;
	}

	public static long getFileSize(String path) {
		// A missing file also gives 0, because File.length returns 0 for it.
		return path == null ? 0 : new File(path).length();
	}

	public static long getFolderSizeRecursive(File f) {

		long size = 0;
		try {
			// listFiles returns null for a non-directory or an unreadable folder; the resulting
			// exception is caught, so that subtree counts as 0 while the caller keeps summing its
			// siblings.
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFolderSizeRecursive(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static long getFolderSizeIterative(File file) {
		long size = 0;
		LinkedList<File> dirList = new LinkedList<File>();
		try {
			File[] flist = file.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					dirList.add(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
			// Works breadth-first: subdirectories are queued and expanded in order, which avoids
			// deep recursion.
			while (!dirList.isEmpty()) {
				File dirFile = dirList.removeFirst();

				if (dirFile.isDirectory()) {
					flist = dirFile.listFiles();
					if (flist == null)
						continue;
					for (int i = 0; i < flist.length; i++) {
						if (flist[i].isDirectory()) {
							dirList.add(flist[i]);
						} else {
							size = size + flist[i].length();
						}
					}
				} else {
					size = size + dirFile.length();
				}
			}
		} catch (Exception e) {
		}
		return size;

	}

	public static long getFolderSize(String path) {
		return path == null ? 0 : getFolderSizeIterative(new File(path));
	}

	public static String formatFileSize(long size) {
		// Always prints two decimals, e.g. 512 gives 512.00B and 1536 gives 1.50KB; only 0 is
		// written as 0B. The decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (size == 0) {
			fileSizeString = "0B";
		} else if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	public static void deleteRecursive(File root, boolean deleteThisFolder) {
		if (root != null) {
			if (root.isDirectory()) {
				File[] files = root.listFiles();
				// If listFiles returns null, this folder is kept even when deleteThisFolder is
				// true.
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						// Children are always deleted along with their folders; only the top-level
						// folder follows deleteThisFolder.
						deleteRecursive(files[i], true);
					}
					if (deleteThisFolder) {
						root.delete();
					}
				}
			} else {
				root.delete();
			}
		}
	}

	public static void deleteRecursive(String root, boolean deleteThisFolder) {
		if (!CommonUtils.isEmpty(root)) {
			deleteRecursive(new File(root), deleteThisFolder);
		}
	}
}
