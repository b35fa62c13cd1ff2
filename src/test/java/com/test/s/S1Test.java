package com.test.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

import org.junit.Test;

public class S1Test {

	// A client on one of the server's ports, as the Raspberry Pi or the mobile would connect.
	static class Peer {
		Socket socket;
		DataOutputStream dos;
		DataInputStream dis;

		Peer(int port) throws Exception {
			for (int tries = 0; socket == null; tries++) {
				try {
					socket = new Socket("localhost", port);
				} catch (IOException e) {
					if (tries == 50)
						throw e;
					Thread.sleep(100);
				}
			}
			socket.setSoTimeout(3000);
			dos = new DataOutputStream(socket.getOutputStream());
			dis = new DataInputStream(socket.getInputStream());
		}

		String ask(String message) throws IOException {
			dos.writeUTF(message);
			return dis.readUTF();
		}
	}

	@Test
	public void keepAliveTransactionAndRestart() throws Exception {
		Thread server = new Thread(() -> {
			try {
				S1.main(new String[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		server.setDaemon(true);
		server.start();

		Peer pi = new Peer(S1.VSPORT);
		assertEquals("PONG", pi.ask("PING"));
		// let the keep-alive check the stop flag and wait for the next message before a customer comes
		Thread.sleep(500);

		// a customer who leaves without a request, then one whose vehicle drops the command channel
		new Peer(S1.MOBPORT).socket.close();
		Peer mobile = new Peer(S1.MOBPORT);
		mobile.dos.writeUTF("open door");
		Peer door = new Peer(S1.VSPORT1);
		assertEquals(S1.OPENDOOR, door.dis.readUTF());
		door.socket.close();
		assertThrows(EOFException.class, mobile.dis::readUTF);

		mobile = new Peer(S1.MOBPORT);
		mobile.dos.writeUTF("open door");
		door = new Peer(S1.VSPORT1);
		assertEquals(S1.OPENDOOR, door.dis.readUTF());

		assertEquals("PONG", pi.ask("PING"));
		assertEquals("WAIT", pi.dis.readUTF());

		assertEquals(S1.OPENDOOR, door.ask("door open"));
		door.dos.writeUTF("door closed");
		assertEquals("Transaction Completed", mobile.dis.readUTF());

		assertEquals("PONG", pi.ask("PING"));

		pi.dos.writeUTF("restart pingpong");
		assertThrows(IOException.class, pi.dis::readUTF);
	}
}
