/*
 * Runs a keep-alive exchange with the device on port 7071: while the shared stop flag is false it
 * reads a UTF message and answers "PONG". Once a mobile handler has raised stop, it sends "WAIT"
 * and blocks on the latch that S1.VSServer counts down after the mobile transaction; the socket is
 * closed when the loop ends or an IOException occurs.
 */
package com.test.s;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

public class PingPongServer extends Thread {
	private boolean exit;
	ServerSocket serversoc = null;
	Socket socket = null;
	int VSPORT;
	CountDownLatch latch;

	public PingPongServer(Socket socket, int VSPORT, CountDownLatch latch) {
		this.socket = socket;
		this.VSPORT = VSPORT;
		this.latch = latch;
		this.exit = false;
	}

	S1 s1 = new S1();

	@Override
	public void run() {
		super.run();
		int count=0;
		try {
			while (!s1.getStop()) {
				S1.setCheckmobconn(false);
				System.out.println("Stop Is: " + s1.getStop() + this.getName() + " " + count);
				DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
				DataInputStream dis = new DataInputStream(socket.getInputStream());
				String datafromVS = dis.readUTF();
					if (datafromVS.equals("restart pingpong")) {
							System.out.println("Connecting the Main Thread " + this.getName());
							S1.setCheckmobconn(false);
							this.stop();
						}
				
				dos.writeUTF("PONG");
				System.out.println("what is here");
				count++;
				// stop can be raised by MobClientHandler while this thread is blocked in readUTF.
				// After the latch is released the loop normally continues, because VSServer1
				// clears stop before the mobile handler finishes.
				if (s1.getStop() ) {
					try {
						dos.writeUTF("WAIT");
						latch.await();
						System.out.println("Waiting for Ping pong Latch");
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				
			}

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("Move Ahead");

		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
