/*
 * An output stream that discards every byte written to it; once close has been called, each write
 * and flush throws IOException instead.
 */
package com.peldatra.libreria.md5;

import java.io.IOException;
import java.io.OutputStream;

public class NullOutputStream extends OutputStream {

	private boolean closed = false;

	public NullOutputStream() {
		super();
	}

	/**
	 * Never throws and may be called repeatedly; it only sets the flag that the other methods
	 * check.
	 */
	@Override
	public void close() {
		closed = true;
	}

	@Override
	public void flush() throws IOException {
		if (closed) {
			_throwClosed();
		}
	}

	private void _throwClosed() throws IOException {
		throw new IOException("This OutputStream has been closed");
	}

	@Override
	public void write(byte[] b) throws IOException {
		if (closed) {
			_throwClosed();
		}
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (closed) {
			_throwClosed();
		}
	}

	@Override
	public void write(int b) throws IOException {
		if (closed) {
			_throwClosed();
		}
	}
}
