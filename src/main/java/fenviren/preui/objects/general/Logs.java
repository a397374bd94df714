/*
 * Each message becomes one "LEVEL: text" line, printed to standard output and also appended to the
 * log file when it opened; throwables add a stack trace to both.
 */
package fenviren.preui.objects.general;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.newdawn.slick.util.LogSystem;

/**
 * Slick log system that writes every message to the file named by Initializer.logName and to the
 * console.
 */
public class Logs implements LogSystem {

	/**
	 * Null when opening failed, so each write checks it first.
	 */
	private PrintWriter file;

	public Logs() {
		try {
			// Opened in append mode with autoflush, so each println reaches the file at once.
			file = new PrintWriter(new FileWriter(Initializer.logName, true), true);
		} catch (IOException ex) {
			System.err.println("Cannot open log file " + Initializer.logName);
		}
	}

	private void write(String level, String message) {
		String line = level + ": " + message;
		System.out.println(line);
		if (file != null) file.println(line);
	}

	@Override
	public void error(String message, Throwable e) {
		write("ERROR", message);
		// The throwable's text and stack traces follow the message.
		error(e);
	}

	@Override
	public void error(Throwable e) {
		write("ERROR", String.valueOf(e));
		if (file != null) e.printStackTrace(file);
		e.printStackTrace();
	}

	@Override
	public void error(String message) {
		write("ERROR", message);
	}

	@Override
	public void warn(String message) {
		write("WARN", message);
	}

	@Override
	public void warn(String message, Throwable e) {
		write("WARN", message);
		// A warning's throwable is still logged under ERROR through error(Throwable).
		error(e);
	}

	@Override
	public void info(String message) {
		write("INFO", message);
	}

	@Override
	public void debug(String message) {
		write("DEBUG", message);
	}
}
