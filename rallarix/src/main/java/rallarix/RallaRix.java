package rallarix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.CRC32;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class RallaRix {

	private static String baseUrl = LauncherResources.getString(LauncherResources.textBaseUrl);
	
	private static String manifestUrl = xorToString(xorToChars(""));
	
	private static String versionUrl = xorToString(xorToChars(""));
	
	// Specifies whether logging is disabled
	private static boolean loggingDisabled = false;

	// Shortcuts to file separator string and line separator string
	private static final String fileSeparator = System.getProperty(xorToString(xorToChars("")));
	private static final String lineSeparator = System.getProperty(xorToString(xorToChars("")));

	// Specifies whether the log file header has been written
	private static boolean logInitialized = false;

	// Stores the nodes that are used to create a hierarchy of path names
	private static MapHolder rootNode = new MapHolder();
	
	// Flag checked at loop points; processing stops early when it is non-zero
	public static int interruptFlag = 0;

	// Retrieves encoded string constants
	private static final String[] encodedStrings = {
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars("")),
			xorToString(xorToChars("")), xorToString(xorToChars(""))
	};

	// Retrieves a reference to the log file (which may or may not exist)
	private static final File logFile = new File(System.getProperty(encodedStrings[49])
			+ fileSeparator + encodedStrings[51] + fileSeparator + encodedStrings[50]);

	/**
	 *	Loads and runs the main program.
	 */
	private static void launchRemote() {
		try {
			// Registers the class loader in the UI defaults
			URLClassLoader urlLoader = new URLClassLoader(new URL[]
					{ new URL(encodedStrings[46]) });
			UIManager.getDefaults().put(encodedStrings[45], urlLoader);

			// Launches the main program
			Class<?> mainClass = Class.forName(encodedStrings[48], true, urlLoader);
			Method main = mainClass.getMethod(encodedStrings[44],
					new Class[] { Class.forName(encodedStrings[47]) });
			main.invoke(null, new Object[] { null });
		} catch (Exception e) { e.printStackTrace(); }
	}


	/**
	 *	Updates the listing file.
	 */
	private static void saveListing(Vector manifest, VersionInfo version, Hashtable entries) {
		int checkpoint = interruptFlag;
		try {
			// Opens a file to store file listings
			logStatus(LauncherResources.getString(LauncherResources.textSavingListing));
			File listingFile = new File(encodedStrings[4]);
			BufferedWriter out = new BufferedWriter(new FileWriter(listingFile));

			// Writes to the file as it reads through file entries in the manifest
			Iterator manifestIter = manifest.iterator();
			while (manifestIter.hasNext() && true) {
				String manifestEntry = (String)manifestIter.next();
				StringTokenizer manifestTokens = new StringTokenizer(manifestEntry.trim());

				// Retrieves the token and trims it of whitespace
				// Replaces listing entry with remote info if it exists
				try {
					String entryName = manifestTokens.nextToken().toLowerCase().trim();
					String entryValue = manifestTokens.nextToken("");

					if (checkpoint != 0) return;

					if (entryName.equals(encodedStrings[5])) {
						String localMajorTxt = VersionInfo.getMajor(version) + "";
						String localMinorTxt = VersionInfo.getMinor(version) + "";
						String localBuildTxt = VersionInfo.getBuild(version) + "";
						String localPatchTxt = VersionInfo.getPatch(version) + "";
						String localSizeTxt = (new File(encodedStrings[2])).length() + "";
						if (entryValue.trim().startsWith(localMajorTxt + "" +
						localMinorTxt + "" + localBuildTxt + "" + localPatchTxt) &&
						entryValue.trim().indexOf(localSizeTxt) >= 0) {
							out.write(manifestEntry);
							out.newLine();
							if (checkpoint == 0)
								continue;
						}
						out.write(encodedStrings[6] + localMajorTxt +
						"" + localMinorTxt + "" + localBuildTxt + "" +
						localPatchTxt + " " + localSizeTxt + encodedStrings[0]);
						out.newLine();
						if (checkpoint == 0)
							continue;
					}

					if (entryName.equals(encodedStrings[1])) {
						FileEntry e = new FileEntry(entryValue);
						if (entries.containsKey(e.PATH) && e.needsUpdate(null)) {
							out.write(encodedStrings[3] + e.PATH + " " +
							e.ACTUAL_SIZE + " " + e.ACTUAL_CHECKSUM);
							out.newLine();
							if (checkpoint != 0) {
								out.write(manifestEntry);
								out.newLine();
							}
						} else {
							out.write(manifestEntry);
							out.newLine();
						}
						if (checkpoint != 0) {
							out.write(manifestEntry);
							out.newLine();
						}
						continue;
					}

					// Copies over unrecognized entries to the listing file
					out.write(manifestEntry);
					out.newLine();
				} catch (Exception e) { }
				if (checkpoint != 0) break;
			}

			// Closes the listing file
			out.flush();
			out.close();
			return;
		} catch (Exception e) {
			logStatus(LauncherResources.getString(LauncherResources.textSaveListingFailed) + e.getMessage());
		}
	}


	/**
	 *	Removes a file or directory, retrying as necessary.
	 *
	 *	@param fileToDelete		The file or directory to delete
	 *
	 *	@return		True if the deletion was successful or if the file is already non-existent
	 */
	private static boolean deleteWithRetry(File fileToDelete) {
		int checkpoint = interruptFlag;
		// If the file path name is null, don't bother trying to delete it
		if (fileToDelete == null) return false;
		
		// If the file no longer exists then the deletion was technically successful
		if (!fileToDelete.exists()) return true;

		// Attempts to delete the file; returns if the file was deleted
		logWithTimestamp(LauncherResources.getString(LauncherResources.textDeleting) + fileToDelete.getPath() + encodedStrings[38]);
		try {
			// Cycles through 100 tries, calling garbage collector to help delete the file
			for (int i = 0; i < 100; i++) {
				boolean result = fileToDelete.delete();
				if (checkpoint != 0) return result;
				
				if (result) {
					logLine(LauncherResources.getString(LauncherResources.textDone) + encodedStrings[37] + (i + 1) + "");
					return true;
				}
				System.gc();

				try { Thread.sleep(10); } catch (Exception e) {}
				if (checkpoint != 0) break;
			}
		} catch (Exception e) { }

		// Failed to delete the file
		logLine(LauncherResources.getString(LauncherResources.textFailed));
		return false;
	}


	/**
	 *	Renames a file or directory, retrying as necessary.
	 *
	 *	@param source		The file or directory to rename
	 *	@param target		The new path name
	 *
	 *	@return		True if the renaming was successful
	 */
	private static boolean renameWithRetry(File source, File target) {
		int checkpoint = interruptFlag;
		// If the source or target path name is null, don't even bother trying to rename it
		if (source == null) return false;
		if (target == null) return false;

		// Validates the file path names
		if (!source.exists()) return false;
		if (target.exists())
			if (!deleteWithRetry(target)) return false;

		// Attempts to rename the file; returns if the file was renamed
		logWithTimestamp(LauncherResources.getString(LauncherResources.textRenaming) + source.getPath() + encodedStrings[36] + target.getPath() + encodedStrings[38]);
		try {
			// Cycles through 100 tries, calling garbage collector to help rename the file
			for (int i = 0; i < 100; i++) {
				boolean result = source.renameTo(target);
				if (checkpoint != 0) return result;
				
				if (result) {
					logLine(LauncherResources.getString(LauncherResources.textDone) + encodedStrings[37] + (i + 1) + "");
					return true;
				}
				System.gc();

				try { Thread.sleep(10); } catch (Exception e) {}
				if (checkpoint != 0) break;
			}
		} catch (Exception e) { }

		// Failed to rename the file
		logLine(LauncherResources.getString(LauncherResources.textFailed));
		return false;
	}


	/**
	 *	Downloads a specified file to the local storage device.
	 *
	 *	@param e		The file entry to download
	 *	@param w		The dialog that displays status information
	 *	@param base		The progress bar value associated with previous download actions
	 */
	private static void downloadFile(FileEntry e, ProgressWindow w, int base) throws
	CancelException, ReadException, InstallException {
		int checkpoint = interruptFlag;
		boolean isCriticalFile = e.PATH.toLowerCase().endsWith(encodedStrings[41]);

		// Only files that stay inside the working directory are written
		if (!isInsideWorkingDir(e.PATH))
			throw new ReadException();

		// Updates the dialog window display with the file name
		logStatus(LauncherResources.getString(LauncherResources.textDownloading) + e.PATH + encodedStrings[30]);
		w.setStatus(LauncherResources.getString(LauncherResources.textDownloadStatus) + e.PATH + encodedStrings[30]);
		int total = base;

		try {
			// Attempts to connect to the remote file
			URL url = new URL(baseUrl + e.PATH);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(2500);
			conn.setReadTimeout(10000);

			// If the URL connection was successful, downloads the file locally
			InputStream in = conn.getInputStream();
			File tempFile = new File(e.PATH + encodedStrings[39]);
			String dirPart = tempFile.getParent();
			if (dirPart != null)
				(new File(dirPart)).mkdirs();
			FileOutputStream out = new FileOutputStream(tempFile);

			logWithTimestamp(LauncherResources.getString(LauncherResources.textWriting));

			// Creates a byte buffer
			byte[] buffer = new byte[4096];

			try (in; out) {
				int nRead;

				// Reads one chunk at a time from the remote file and writes to disk
				while (true) {
					// Stops when the dialog has been closed
					if (!w.isDisplayable()) {
						logLine(LauncherResources.getString(LauncherResources.textCancelled));
						throw new CancelException();
					}
					nRead = in.read(buffer);
					if (nRead < 0) break;
					out.write(buffer, 0, nRead);
					total += nRead;
					w.setProgress(total);
					if (checkpoint != 0) break;
				}
				out.flush();
				out.close();
			} catch (Exception ex) {
				if (!(ex instanceof CancelException))
					logLine(LauncherResources.getString(LauncherResources.textFailed) +
					encodedStrings[40] + ex.getMessage());
				throw ex;
			}

			// Closes the file, waiting one tenth of a second for
			// the operating system to catch up
			logLine(LauncherResources.getString(LauncherResources.textDone));
			try { Thread.sleep(100); } catch (Exception ex) {}

			// Checks if the specified file is corrupted
			if (e.CHECKSUM != 0) {
				w.setStatus(LauncherResources.getString(LauncherResources.textVerifyStatus) + e.PATH + encodedStrings[30]);
				logWithTimestamp(LauncherResources.getString(LauncherResources.textVerifying));
				if (e.needsUpdateIn(null, encodedStrings[39])) {
					logLine(LauncherResources.getString(LauncherResources.textFailed));
					throw new VersionException();
				}
				logLine(LauncherResources.getString(LauncherResources.textDone));
			}

			// Removes existing files and installs the downloaded file
			File destFile = new File(e.PATH);
			File tempDestFile = new File(e.PATH + encodedStrings[43]);
			if (tempFile.exists()) {
				// Files with this extension are copied instead of renamed
				if (e.PATH.toLowerCase().endsWith(encodedStrings[42])) {
					try {
						logWithTimestamp(LauncherResources.getString(LauncherResources.textCopying));
						InputStream fileIn = new FileInputStream(tempFile);
						FileOutputStream fileOut = new FileOutputStream(destFile);
						boolean removeTarget = false;

						try (fileIn; fileOut) {
							while (true) {
								int nRead = fileIn.read(buffer);
								if (nRead < 0) break;
								fileOut.write(buffer, 0, nRead);
								removeTarget = true;
								if (checkpoint != 0) break;
							}
							fileOut.flush();
							fileOut.close();
							logLine(LauncherResources.getString(LauncherResources.textDone));

							// Removes the downloaded temporary file
							try { fileIn.close(); } catch (Exception ex) {}
							if (!deleteWithRetry(tempFile)) {
								logStatus(LauncherResources.getString(LauncherResources.textDeleteOnExit) + tempFile.getPath());
								tempFile.deleteOnExit();
							}
							return;
						} catch (Exception ex) {
							logLine(LauncherResources.getString(LauncherResources.textFailed) +
							encodedStrings[40] + ex.getMessage());
							if (removeTarget)
								throw new InstallException();
							throw new ReadException();
						}
					} catch (InstallException ex) {
						throw ex;
					} catch (Exception ex) {
						if (checkpoint == 0) throw new ReadException();
					}
				}

				// Renames the old file
				if (!destFile.exists() || renameWithRetry(destFile, tempDestFile)) {
					// Renames the temporary file with the original file path
					// name and removes the old file that was renamed
					if (renameWithRetry(tempFile, destFile)) {
						if (!deleteWithRetry(tempDestFile)) {
							logStatus(LauncherResources.getString(LauncherResources.textDeleteOnExit) + tempDestFile.getPath());
							tempDestFile.deleteOnExit();
						}
						return;
					}
					
					// *** Unable to rename the downloaded file ***
					// Restores the old file back to its original name
					if (tempDestFile.exists())
						renameWithRetry(tempDestFile, destFile);

					// Throws an exception if the original file moved away
					if (!destFile.exists() && isCriticalFile)
						throw new InstallException();
				}
			}
		} catch (Exception e2) {
			if (e2 instanceof CancelException)
				throw (CancelException)e2;
			if (e2 instanceof InstallException)
				throw (InstallException)e2;
			throw new ReadException();
		}
		throw new ReadException();
	}


	/**
	 *	Appends a portion of text to the log file.
	 */
	private static void appendToLog(String logData) {
		if (loggingDisabled) return;
		
		if (!logInitialized) {
			String dirPart = logFile.getParent();
			if (dirPart != null)
				(new File(dirPart)).mkdirs();
			if (logFile.length() > 20480L) try {
				logFile.delete();
			} catch (Exception e1) { }
			try {
				PrintStream out = new PrintStream(new FileOutputStream(
						logFile, true), true, encodedStrings[9]);
				out.println(encodedStrings[7]);
				out.println((new Date()).toString() + encodedStrings[8]);
				out.close();
			} catch (Exception e1) {}
			logInitialized = true;
		}

		try {
			PrintStream out = new PrintStream(new FileOutputStream(
					logFile, true), true);
			out.print(logData);
			out.close();
		} catch (Exception e1) {}
	}


	/**
	 *	Appends a portion of text to the log file, prepended with the date and time.
	 */
	private static void logWithTimestamp(String logData) {
		if (loggingDisabled) return;
		appendToLog((new Date()).toString() + encodedStrings[34] + logData);
	}


	/**
	 *	Appends a line of text to the log file (ending with a line separator).
	 */
	private static void logLine(String logData) {
		if (loggingDisabled) return;
		appendToLog(logData + lineSeparator);
	}


	/**
	 *	Appends a line of text to the log file,
	 *	prepended with the date and time (ending with a line separator).
	 */
	private static void logStatus(String logData) {
		if (loggingDisabled) return;
		logWithTimestamp(logData + lineSeparator);
	}


	/**
	 *	Adds a path name to the hierarchy of nodes.
	 */
	private static void registerPath(String pathName) {
		int checkpoint = interruptFlag;
		MapHolder currentNode = rootNode;
		String[] pathTokens = pathName.split(encodedStrings[35]);
		for (String s : pathTokens) {
			if (currentNode.MAP == null)
				currentNode.MAP = new TreeMap();
			if (!currentNode.MAP.containsKey(s))
				currentNode.MAP.put(s, new MapHolder());
			currentNode = (MapHolder)currentNode.MAP.get(s);
			if (checkpoint != 0)
				break;
		}
	}


	/**
	 *	Removes any files in the specified folder that are not registered in the path hierarchy.
	 */
	private static void cleanDirectory(String pathName) {
		int checkpoint = interruptFlag;
		try {
			// Retrieves the specified directory file
			File dirFile = new File(pathName);
			if (!dirFile.exists() || !dirFile.isDirectory()) return;
			if (!isInsideWorkingDir(pathName)) return;

			// Retrieves the corresponding node map folder for the specified directory
			MapHolder currentNode = rootNode;
			String[] pathTokens = pathName.split(encodedStrings[35]);
			String currentToken = null;
			TreeMap currentMap = null;
			for (String s : pathTokens) {
				currentToken = s;
				currentMap = currentNode.MAP;
				if (checkpoint != 0)
					break;
				if (currentMap == null || !currentNode.MAP.containsKey(currentToken))
					return;
				currentNode = (MapHolder)currentNode.MAP.get(currentToken);
			}

			// Stops if the path did not resolve below the root node
			if (currentNode == rootNode) return;

			// Removes existing files in the specified folder that
			// are not defined in the node map folder
			logStatus(LauncherResources.getString(LauncherResources.textCleaningDirectory) + dirFile.getPath());
			String[] dirFileList = dirFile.list();
			for (String s : dirFileList) {
				currentToken = s;
				currentMap = currentNode.MAP;
				if (currentMap == null || !currentNode.MAP.containsKey(currentToken)) {
					File currentChild = new File(dirFile, currentToken);
					if (!deleteWithRetry(currentChild)) {
						logStatus(LauncherResources.getString(LauncherResources.textDeleteOnExit) + currentChild.getPath());
						currentChild.deleteOnExit();
					}
				}
				if (checkpoint != 0)
					break;
			}
		} catch (Exception e) { }
	}


	/**
	 *	Tests whether a path name resolves to a location inside the working directory.
	 */
	private static boolean isInsideWorkingDir(String pathName) {
		try {
			String base = new File("").getCanonicalPath();
			String target = new File(pathName).getCanonicalPath();
			String prefix = base.endsWith(fileSeparator) ? base : base + fileSeparator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}


	/**
	 *	Entry point for the RallaRix class; tests the validity of
	 *	files and initiates the loading sequence of the main program
	 */
	public static void main(String[] args) {
		int checkpoint = interruptFlag;
		SingleInstance.ensureSingleInstance();

		// Sets a system property from the theme texts
		System.setProperty(encodedStrings[13], LauncherResources.getString(LauncherResources.textPropertyValue));


		// *** Retrieves configuration information from the configuration file ***
		Properties configsFile = new Properties();
		try {
			configsFile.load(new FileInputStream(encodedStrings[16]));
		} catch (Exception e) { }


		// Skips verification of files when the configuration asks for it
		String configChecking = configsFile.getProperty(encodedStrings[26]);
		if (configChecking != null &&
		configChecking.equals(encodedStrings[20])) {
			launchRemote();
			return;
		}


		// Enables logging of events into the log file
		String configLogging = configsFile.getProperty(encodedStrings[15]);
		if (configLogging != null && configLogging.equals(encodedStrings[25]))
			loggingDisabled = false;
		
		// Specifically disables logging of events into the log file
		if (configLogging != null && configLogging.equals(encodedStrings[12]))
			loggingDisabled = true;


		// Allows the file source URL addresses to be overridden using the configuration file
		String customBase = configsFile.getProperty(encodedStrings[31]);
		if (customBase != null && !customBase.equals(""))
			baseUrl = customBase;
		String customMani = configsFile.getProperty(encodedStrings[24]);
		if (customMani != null && !customMani.equals(""))
			manifestUrl = customMani;
		String customVers = configsFile.getProperty(encodedStrings[18]);
		if (customVers != null && !customVers.equals(""))
			versionUrl = customVers;


		// Sets the cross-platform Look and Feel
		logStatus(LauncherResources.getString(LauncherResources.textSettingLookAndFeel));
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e2) {
			logStatus(LauncherResources.getString(LauncherResources.textLookAndFeelFailed) + e2.getMessage());
		}
		logStatus(LauncherResources.getString(LauncherResources.textLookAndFeelDone));


		// Creates the splash window to show loading status
		SplashDialog splashW = SplashDialog.open(encodedStrings[21]);
		splashW.setMessage(LauncherResources.getString(LauncherResources.textSplashMessage));
		splashW.display();


		// Proceeds with checking the integrity of local files
		try {
			// *** Retrieves proxy configuration information from the proxy configuration file ***
			Properties proxyFile = new Properties();
			try {
				proxyFile.load(new FileInputStream(encodedStrings[23]));
			} catch (Exception e) { }
			boolean proxyPresent = false;
			String proxyUsed = proxyFile.getProperty(encodedStrings[33]);
			if (proxyUsed != null && proxyUsed.equalsIgnoreCase(encodedStrings[20]))
				proxyPresent = true;

			// Sets the proxy server to connect through if specified
			if (proxyPresent) {
				String proxyAddress = proxyFile.getProperty(encodedStrings[27]);
				if (proxyAddress != null && !proxyAddress.equals("")) {
					int proxyPort = 3128;
					String proxyPortTxt = proxyFile.getProperty(encodedStrings[22]);
					try {
						proxyPort = Integer.parseInt(proxyPortTxt);
					} catch (Exception e) { }
					String proxyUser = proxyFile.getProperty(encodedStrings[17]);
					String proxyPass = proxyFile.getProperty(encodedStrings[28]);
					String proxyUserTxt = (proxyUser == null) ? "" : proxyUser;
					String proxyPassTxt = (proxyPass == null) ? "" : proxyPass;
					System.getProperties().put(encodedStrings[29], encodedStrings[20]);
					System.getProperties().put(encodedStrings[32], proxyAddress);
					System.getProperties().put(encodedStrings[14], proxyPort + "");
					Authenticator.setDefault(new ProxyAuthenticator(proxyUserTxt, proxyPassTxt));
					logStatus(LauncherResources.getString(LauncherResources.textUsingProxy) + proxyAddress +
					"" + proxyPort + LauncherResources.getString(LauncherResources.textProxyUser) + (proxyUser == null ? encodedStrings[10] : "") +
					LauncherResources.getString(LauncherResources.textProxyEnd));
				}
			}

			// Determines whether to update local files
			boolean updateCheck = false;
			splashW.checkVisible();

			// Opens the local listing file
			File listingFile = new File(encodedStrings[4]);

			// Reads the listing file and computes its checksum
			long localAggregateHash = 0L;
			Hashtable listingObjects = new Hashtable();
			if (listingFile.exists()) try {
				logWithTimestamp(LauncherResources.getString(LauncherResources.textReadingListing));

				// Creates a temporary buffered reader stream to read the listing file
				BufferedReader in = new BufferedReader(new InputStreamReader(
						new FileInputStream(listingFile)));
				CRC32 aggregatedChecksum = new CRC32();

				// Creates a string tokenizer to read the listing file into the hashtable
				String listingEntry = in.readLine();
				while (listingEntry != null) {
					aggregatedChecksum.update(listingEntry.getBytes());
					StringTokenizer listingTokens = new StringTokenizer(listingEntry.trim());
					boolean entryExists = listingTokens.hasMoreTokens();
					if (checkpoint != 0)
						break;

					// Retrieves the token and trims it of whitespace
					if (entryExists) {
						String entryName = listingTokens.nextToken().toLowerCase().trim();
						if (listingTokens.hasMoreTokens()) {
							String entryValue = listingTokens.nextToken("");

							if (entryName.equals(encodedStrings[1])) {
								FileEntry e = new FileEntry(entryValue);
								listingObjects.put(e.PATH, e);
							}
						}
					}
					listingEntry = in.readLine();
					if (checkpoint != 0)
						break;
				}
				in.close();

				// Records and logs the checksum of the listing file
				localAggregateHash = aggregatedChecksum.getValue();
				logLine(localAggregateHash + "");
			} catch (Exception ex) {
				localAggregateHash = 0L;
				listingObjects.clear();
				logLine(localAggregateHash + "");
				logStatus(LauncherResources.getString(LauncherResources.textReadListingFailed) + ex.getMessage());
			}

			// *** Retrieves the remote hash for comparison ***
			splashW.checkVisible();
			try {
				// Checks if the integrity of the listing file is acceptable
				if (localAggregateHash != 0L) {
					logWithTimestamp(LauncherResources.getString(LauncherResources.textCheckingHash));

					// Attempts to connect to the hash file
					URL url = new URL(baseUrl + versionUrl);
					URLConnection connection = url.openConnection();
					connection.setConnectTimeout(2500);
					connection.setReadTimeout(5000);

					// Creates a temporary buffered reader stream to read the remote hash
					BufferedReader in = new BufferedReader(new InputStreamReader(
							connection.getInputStream()));

					// Launches directly if the remote hash matches the local one
					long remoteAggregateHash = Long.parseLong(in.readLine().trim());
					in.close();
					logLine(remoteAggregateHash + "");
					if (remoteAggregateHash == localAggregateHash) {
						splashW.conceal();
						launchRemote();
						return;
					}
				}
			} catch (Exception ex) {
				// If the remote hash cannot be read, continues on by
				// retrieving the remote manifest and the files listed within it
				logLine(LauncherResources.getString(LauncherResources.textCheckHashFailed) + ex.getMessage());
			}

			// Retrieves version information from the local application jar
			splashW.checkVisible();
			logWithTimestamp(LauncherResources.getString(LauncherResources.textReadingLocalVersion));
			VersionInfo localVersion = null;

			// If the file already exists, parses it for version information.
			// If the file cannot be parsed, flag the file for replacement.
			try {
				// Opens the local application jar and accesses its manifest
				JarFile localAppFile = new JarFile(encodedStrings[2]);
				Manifest mf = localAppFile.getManifest();
				localAppFile.close();

				// *** Reads the jar's version information ***
				Attributes a = mf.getMainAttributes();
				String versionRecord = a.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
				localVersion = new VersionInfo(versionRecord);
				logLine(localVersion.toString());
			} catch (Exception ex) {
				updateCheck = true;
				localVersion = null;
				logLine(LauncherResources.getString(LauncherResources.textLocalVersionFailed) + ex.getMessage());
			}

			// *** Retrieves version information from the remote manifest ***
			splashW.checkVisible();
			logStatus(LauncherResources.getString(LauncherResources.textReadingManifest));
			VersionInfo remoteVersion = null;
			Hashtable remoteObjects = new Hashtable();
			Vector fullManifest = new Vector();
			LinkedList directoriesToClean = new LinkedList();
			try {
				// Attempts to connect to the remote manifest
				URL url = new URL(baseUrl + manifestUrl);
				URLConnection connection = url.openConnection();
				connection.setConnectTimeout(2500);
				connection.setReadTimeout(5000);

				// Creates a temporary buffered reader stream to read the remote manifest
				BufferedReader in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));

				// Creates a string tokenizer to read the remote manifest into the hashtable
				String manifestEntry = in.readLine();
				while (manifestEntry != null) {
					fullManifest.add(manifestEntry);
					StringTokenizer manifestTokens = new StringTokenizer(manifestEntry.trim());
					if (checkpoint != 0)
						break;

					// Retrieves the token and trims it of whitespace
					if (manifestTokens.hasMoreTokens()) {
						String entryName = manifestTokens.nextToken().toLowerCase().trim();
						if (manifestTokens.hasMoreTokens()) {
							String entryValue = manifestTokens.nextToken("");

							// *** Reads through the manifest's version and file listing information ***
							if (entryName.equals(encodedStrings[5])) {
								remoteVersion = new VersionInfo(entryValue);

								// Registers the application jar path so that it is kept
								registerPath(encodedStrings[2]);
							} else if (entryName.equals(encodedStrings[1])) {
								// Stores the file entry in the map
								FileEntry e = new FileEntry(entryValue);
								remoteObjects.put(e.PATH, e);

								// Registers the file path so that its containing folders are kept
								registerPath(e.PATH);
							} else if (entryName.equals(encodedStrings[11]))
								directoriesToClean.addFirst(entryValue.trim());
						}
					}
					manifestEntry = in.readLine();
					if (checkpoint != 0)
						break;
				}
				in.close();
			} catch (Exception ex) {
				logStatus(LauncherResources.getString(LauncherResources.textReadManifestFailed) + ex.getMessage());
			}


			// *** Proceeds with verifying and updating local files ***
			splashW.checkVisible();
			logStatus(LauncherResources.getString(LauncherResources.textVerifyingFiles));

			// Compares the local and remote version numbers
			if (remoteVersion != null && !updateCheck)
				updateCheck = (VersionInfo.getVersionCode(localVersion) < VersionInfo.getVersionCode(remoteVersion));

			// Skips the update and shows a notice when the local build number is 2
			if (updateCheck &&
			localVersion != null && VersionInfo.getBuild(localVersion) == 2) {
				updateCheck = false;
				JOptionPane.showMessageDialog(null, LauncherResources.getString(LauncherResources.textBuildNotice),
				LauncherResources.getString(LauncherResources.textBuildNoticeTitle), JOptionPane.INFORMATION_MESSAGE);
			}

			// Retrieves the collection keys of the remote file list
			// *** A copy of the key set is used to avoid a concurrent modification exception ***
			Vector remoteKeysToRemove = new Vector(remoteObjects.keySet());
			Iterator remoteKeysToRemoveIter = remoteKeysToRemove.iterator();

			// Removes the remote entries that do not need an update,
			// so that only the files to download remain
			boolean rootDoesNotExist = false;
			while (remoteKeysToRemoveIter.hasNext() && true) {
				String remoteNextKey = (String)remoteKeysToRemoveIter.next();
				try {
					rootDoesNotExist = ((FileEntry)remoteObjects.get(remoteNextKey)).needsUpdate(listingObjects);
					if (checkpoint != 0) break;
					if (!rootDoesNotExist)
						remoteObjects.remove(remoteNextKey);
				} catch (Exception ex) {
					logStatus(LauncherResources.getString(LauncherResources.textCompareFailed) + ex.getMessage());
				}
				splashW.checkVisible();
				if (checkpoint != 0) break;
			}

			// If an update of the application jar is needed, adds an entry to download it
			if (updateCheck && remoteVersion != null)
				remoteObjects.put(encodedStrings[2], new
				FileEntry(encodedStrings[19] + VersionInfo.getName(remoteVersion) + " " + VersionInfo.getSize(remoteVersion)));

			// *** Calculates the amount of data to transfer for the updates ***
			// Parses through the remote file list and tallies the size
			long totalSize = 0L;
			Iterator remoteTallyIter = remoteObjects.values().iterator();
			while (remoteTallyIter.hasNext() && true) {
				FileEntry entry = (FileEntry)remoteTallyIter.next();
				totalSize += entry.SIZE;
				if (checkpoint != 0) break;
				if (checkpoint == 0) continue;
			}

			// *** Displays a message to list the total number of files to download ***
			splashW.checkVisible();
			logStatus(LauncherResources.getString(LauncherResources.textFileCount) + remoteObjects.values().size()
			+ LauncherResources.getString(LauncherResources.textTotalSize) + totalSize + LauncherResources.getString(LauncherResources.textSizeUnit));

			// *** Downloads files if updates are necessary ***
			boolean downloadFailed = false;
			ProgressWindow downloadW = null;

			if (totalSize > 0) {
				// *** Creates a progress dialog window ***
				String updateString = (localVersion != null) ? VersionInfo.getLine(localVersion) : "";
				downloadW = ProgressWindow.create(updateString, ((int) totalSize));


				// *** Transfers the dialog to the foreground and hides the splash window ***
				splashW.conceal();
				downloadW.showWindow();


				// *** Cycles through the list of objects to download ***
				int filesCompleted = 0;
				Iterator iter = remoteObjects.values().iterator();
				while (iter.hasNext() && true) {
					FileEntry e = (FileEntry)iter.next();

					// *** Downloads files from the server ***
					try {
						downloadFile(e, downloadW, (int)filesCompleted);
					} catch (CancelException ce) {
						throw new HiddenException();
					} catch (InstallException ie) {
						// If a file fails to install, closes the dialog,
						// saves the listing and exits
						downloadW.cancel();
						downloadW.dismiss();
						saveListing(fullManifest, localVersion, remoteObjects);
						System.exit(2);
						return;
					} catch (ReadException re) {
						downloadFailed = true;
					}
					filesCompleted += e.SIZE;
					if (checkpoint != 0) break;
				}
			}

			// *** Cleans up old files that should be removed ***
			if (directoriesToClean.size() > 0) {
				logStatus(LauncherResources.getString(LauncherResources.textCleaningFiles));
				Iterator directoriesToCleanIter = directoriesToClean.iterator();
				while (directoriesToCleanIter.hasNext() && true) {
					String directoryToClean = (String)directoriesToCleanIter.next();
					cleanDirectory(directoryToClean);
					if (checkpoint != 0) break;
				}
			}

			// *** Re-reads the local application jar's version information ***
			if (updateCheck) try {
				logStatus(LauncherResources.getString(LauncherResources.textRereadingVersion) + encodedStrings[2] + encodedStrings[30]);
				if (downloadW != null)
					downloadW.setStatus(LauncherResources.getString(LauncherResources.textVerifyStatus) + encodedStrings[2] + encodedStrings[30]);
				JarFile localAppFile = new JarFile(encodedStrings[2]);
				Manifest mf = localAppFile.getManifest();
				localAppFile.close();
				Attributes a = mf.getMainAttributes();
				String updatedVersion = a.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
				localVersion = new VersionInfo(updatedVersion);
			} catch (Exception ex) {
				logStatus(LauncherResources.getString(LauncherResources.textRereadFailed) + encodedStrings[2] + " " + ex.getMessage());
				if (downloadW != null) {
					downloadW.cancel();
					downloadW.dismiss();
					if (checkpoint != 0) {
						splashW.conceal();
						JOptionPane.showMessageDialog(null, LauncherResources.getString(LauncherResources.textInstallFailed),
								LauncherResources.getString(LauncherResources.textInstallFailedTitle), JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					splashW.conceal();
					JOptionPane.showMessageDialog(null, LauncherResources.getString(LauncherResources.textInstallFailed),
							LauncherResources.getString(LauncherResources.textInstallFailedTitle), JOptionPane.INFORMATION_MESSAGE);
				}
				saveListing(fullManifest, localVersion, remoteObjects);
				System.exit(2);
				return;
			}


			// *** Exits when a download failed and the dialog reports exit code zero ***
			if (downloadFailed && downloadW.getExitCode() == 0) {
				downloadW.dismiss();
				saveListing(fullManifest, localVersion, remoteObjects);
				System.exit(1);
				return;
			}

			// *** Dismisses the progress window and continues ***
			if (downloadW != null) {
				if (downloadW.isDisplayable())
					downloadW.dismiss();
			}

			// *** Updates the listing file before launching ***
			saveListing(fullManifest, localVersion, remoteObjects);
		} catch (HiddenException e) {
			logStatus(LauncherResources.getString(LauncherResources.textCancelled));
			JOptionPane.showMessageDialog(null,
			LauncherResources.getString(LauncherResources.textCancelledMessage),
			LauncherResources.getString(LauncherResources.textCancelledTitle),
			JOptionPane.INFORMATION_MESSAGE);
		}

		// Runs the main program
		splashW.conceal();
		launchRemote();
	}

	
	private static char[] xorToChars( String s ) {
		char[] c = s.toCharArray( );
		// Only single-character strings are pre-masked
		if ( c.length == 1 )
			c[0] ^= 0xd;
		return c;
	}

	
	private static String xorToString( char[] c ) {
		int len = c.length;
		for ( int i = 0; i < len; i++ ) {
			int key;
			switch ( i % 5 ) {
				case 0: key = 21; break;
				case 1: key = 44; break;
				case 2: key = 34; break;
				case 3: key = 55; break;
				default: key = 13; break;
			}
			c[i] ^= key;
		}
		return new String( c ).intern( );
	}

}
