/*
 * Serves one mobile client on its own thread. It raises the shared stop flag, reads one message
 * and runs S1.VSServer1, which waits for the door exchange on the second device port, then replies
 * "Transaction Completed". On success or on IOException it counts down the latch that MOBServer
 * waits on.
 */
package com.test.s;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

class MobClientHandler extends Thread {
	DataOutputStream dos;
	DataInputStream dis;
	Socket socket = null;
	CountDownLatch latch;

	public MobClientHandler(Socket socket, CountDownLatch latch) {
		this.socket = socket;
		this.latch = latch;
	}

	S1 s1 = new S1();
	PingPongServer ps = new PingPongServer(socket, S1.VSPORT, latch);

	@Override
	public void run() {
		super.run();
		try {
			dis = new DataInputStream(socket.getInputStream());
			dos = new DataOutputStream(socket.getOutputStream());
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		// stop is static in S1, so this write is seen by the PingPongServer loop, which then sends
		// "WAIT" and blocks.
		s1.setStop(true);
		System.out.println("9. Inside Mobile Customer for Thread : " + this.getName());
		String transcomp;
		try {
			do {
				System.out.println("10. Stopping the VS PING PONG " + s1.getStop());
				dis.readUTF();
				s1.VSServer1();
				transcomp = "Transaction Completed";
				dos.writeUTF(transcomp);
			} while (!transcomp.equals("Transaction Completed"));
			System.out.println("18. Client Disconnected on Port : " + socket.getLocalPort());
			dos.flush();
			dos.close();
			dis.close();
			socket.close();
			System.out.println("18. Connection closed for Thread.." + this.getName());
			// checkmobconn is set before countDown, so MOBServer sees its exit condition as soon
			// as its await returns.
			S1.setCheckmobconn(true);
			latch.countDown();
			System.out.println("Mobile Latch Count2 : " + latch.getCount());
		} catch (IOException e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			latch.countDown();
		}
	}
}
