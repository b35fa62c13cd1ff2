/*
 * Sends a command to the door device on the accepted socket and resends it after each reply until
 * the device answers "door closed". Success sets doorclosed and S1.vstrue, which ends the outer
 * loop in S1.VSServer. On any exception the socket is closed and doorclosed stays false. Both
 * paths count down the latch that VSServer1 awaits.
 */
package com.test.s;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

public class SendToVS extends Thread{
	ServerSocket serversoc = null;
	Socket socket=null;
	String datatosend;
	int VSPORT;
	CountDownLatch latch;
	boolean doorclosed = false;
	
	public SendToVS(Socket socket,int VSPORT, String datatosend, CountDownLatch latch) {
		this.datatosend = datatosend;
		this.VSPORT = VSPORT;
		this.socket = socket;
		this.latch = latch;
	}
	S1 s1 = new S1();
	@Override
	public void run() {
		try {
			
			DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
			DataInputStream dis = new DataInputStream(socket.getInputStream());
			String datafromVS = "";
			do{
				dos.writeUTF(datatosend);
				System.out.println("12. STV : data sent to the Rasp Pi: "+ this.getName());
			    datafromVS = dis.readUTF();
			}while(!datafromVS.equals("door closed"));
			doorclosed = true;
			System.out.println("17. Disconnecting the SendToVS");
			socket.close();
			System.out.println("Connection closed for Thread: " + this.getName()); 
		    // vstrue is written before countDown, so it is already set when VSServer1 resumes.
		    S1.vstrue = true;
			latch.countDown();
			
		}catch(Exception e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			latch.countDown();
		}	
		
	}
	
	
	
}
