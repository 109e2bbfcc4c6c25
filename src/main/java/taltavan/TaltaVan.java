/*
 * Checks each ".log" file directly inside a folder for a regular expression and writes one output
 * line per file: its path, then "Pass" or "Fail". main reads positional arguments,
 * getDirectoryFilesList lists the folder and writes the output, and searchPattern scans one file.
 */
package taltavan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaltaVan {


	public static void main(String[] args) {
                
		// Arguments: reference folder, output file, search pattern
		String refFolder = null, outputFile = null, searchString = null;
		// Any argument after the third replaces the search pattern, so the last one wins.
		for(String temp:args) {
			if(refFolder == null) {
				refFolder = temp;
			}else if(outputFile == null) {
				outputFile = temp;
			}else
				searchString = temp;
		}
		getDirectoryFilesList(new File(refFolder), outputFile, searchString);
		
	}
	
	public static void getDirectoryFilesList(File dir, String outputFile, String searchString) {
		
		BufferedWriter writer = null;
		String extension = ".log";
		String outputPath = outputFile; 
	    // Subfolders are not descended into; listFiles returns null for a non-directory, leaving
	    // an empty output file.
	    File[] files = dir.listFiles();

	    try {
        writer = new BufferedWriter(new FileWriter(outputPath));

	    if (files != null) {
	    	for (int i = 0; i < files.length; i++) {
		        if (files[i].getName().endsWith(extension)) {
		          writer.write(files[i].getPath());
		          writer.write(" " + searchPattern(files[i], searchString));
		          writer.newLine();
		          // Flushing per entry keeps earlier lines on disk if a later file throws.
		          writer.flush();
		        }
		      }	     
		      }
	    writer.close();
	    }catch (Exception e){
	        e.printStackTrace();
	    }
	}

	
	public static String searchPattern(File searchFile, String searchString) {
		String resultString = null;
		try (BufferedReader reader = new BufferedReader(new FileReader(searchFile))) {
		    String line = null;
		    Pattern compiledPattern = Pattern.compile(searchString);
			
		    while ((line = reader.readLine()) != null) 
			{
				Matcher matcher = compiledPattern.matcher(line);
				// Reading continues after a match; one matching line anywhere gives Pass.
				if (matcher.find())
					resultString = "Pass";				
			}
			   	    
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Also reached after a read error, so a file with no match before the error reports Fail.
		if(resultString == null)
			resultString = "Fail"; 
		return resultString;
	}

}
