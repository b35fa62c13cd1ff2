/*
 * Entry point and shared state for three listeners: mobile clients on MOBPORT, the ping-pong
 * device on VSPORT and the door device on VSPORT1. VSServer accepts a ping-pong connection, starts
 * a PingPongServer, then runs MOBServer until a mobile transaction sets checkmobconn; it repeats
 * until SendToVS sets vstrue. The stop, checkmobconn and vstrue flags are static volatile, so
 * every S1 instance and thread sees the same values.
 */
package com.test.s;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

public class S1 {

	final static int MOBPORT = 7073;
	final static int VSPORT = 7071;
	final static int VSPORT1 = 7072;
	static ServerSocket ss = null;
	static Socket soc1 = null;
	static ServerSocket ss1 = null;
	static Socket soc = null;
	static ServerSocket serversoc = null;
	final static String OPENDOOR = "RA23ABCDo";
	CountDownLatch moblatch = null;
	/**
	 * The count is one and is never reset, so within one S1 instance only the first await in
	 * VSServer1 blocks. Each MobClientHandler creates its own S1 and therefore its own latch.
	 */
	final CountDownLatch stvlatch = new CountDownLatch(1);
	static CountDownLatch pingponglatch = null;
	private static volatile boolean stop = false;
	private static volatile boolean checkmobconn = false;
	public static volatile boolean vstrue = false;

	public static boolean isCheckmobconn() {
		return checkmobconn;
	}

	public static void setCheckmobconn(boolean checkmobconn) {
		S1.checkmobconn = checkmobconn;
	}

	public Boolean getStop() {
		return stop;
	}

	public void setStop(Boolean stop) {
		this.stop = stop;
	}

	public static void main(String[] args) throws IOException {

		// All three ports are bound before any accept, so a device can connect to a port while
		// another port's loop is still blocked.
		serversoc = new ServerSocket(MOBPORT);
		serversoc.setReuseAddress(true);
		ss = new ServerSocket(VSPORT);
		ss.setReuseAddress(true);
		ss1 = new ServerSocket(VSPORT1);
		ss1.setReuseAddress(true);
		S1 s1 = new S1();
		s1.VSServer();
		s1.MOBServer();
	}

	public void MOBServer() throws IOException {
		System.out.println("7. Mobile Server Listening on port 7070 and Stop is : " + getStop());
		while (!isCheckmobconn()) {
			// A fresh latch is made for each accepted client because a counted-down latch cannot
			// be reused. The await then holds this thread until the handler counts it down.
			moblatch = new CountDownLatch(1);
			try {
				Socket socket = serversoc.accept();
				System.out.println("8. Mobile Client Connected!!!" + socket.getLocalPort());
				MobClientHandler mc = new MobClientHandler(socket, moblatch);
				mc.start();
				moblatch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
				System.out.println("I/O error: " + e);

			}
		}

	}

	public void VSServer() {
		System.out.println("1. Ping Pong Server Listening on port 7071 : ");
	setCheckmobconn(false);
	
		while(!vstrue) {
			System.out.println("4. Inside VS Server: " + vstrue);
			pingponglatch = new CountDownLatch(1);
		try {
			soc = ss.accept();
			System.out.println("4. Client Connected!!!");
				PingPongServer pps = new PingPongServer(soc, VSPORT,pingponglatch);
				pps.start();
				
			while(!isCheckmobconn()) {
				System.out.println("No Customer is connected");
				MOBServer();
				
			}
			pingponglatch.countDown();
			System.out.println("Below Ping Pong Latch");
				
		
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("I/O error: " + e);

		}
		}

	}

	public void VSServer1() throws IOException {
		System.out.println("11. Server Listening on port 7072");
		try {
			soc1 = ss1.accept();
			System.out.println("11. Client Connected ON 7072!!!");
			SendToVS stv = new SendToVS(soc1, VSPORT1, OPENDOOR, stvlatch);
			stv.start();
			stvlatch.await();
			setStop(false);
			// doorclosed is still false after the latch only when SendToVS hit an exception, and
			// the rethrown IOException makes MobClientHandler close the mobile socket.
			if (!stv.doorclosed)
				throw new IOException("No door closed from the Rasp Pi");
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
			System.out.println("I/O error: " + e);
			throw new IOException(e);
		}

	}

}
