// Stand-in for the vehicle's Raspberry Pi (a device outside this repo), run with the JDK alone:
//   java stubs/RaspberryPi.java [host]
// Sends a keep-alive on 7071 every second and prints each answer; on "WAIT" it takes the
// server's command on 7072, prints it and answers "door closed".
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class RaspberryPi {

	public static void main(String[] args) throws Exception {
		String host = args.length > 0 ? args[0] : "localhost";
		Socket socket = new Socket(host, 7071);
		socket.setSoTimeout(1000);
		DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
		DataInputStream dis = new DataInputStream(socket.getInputStream());
		while (true) {
			dos.writeUTF("PING");
			try {
				while (true) {
					String answer = dis.readUTF();
					System.out.println("Keep-alive answer: " + answer);
					if (answer.equals("WAIT")) {
						openDoor(host);
					}
				}
			} catch (SocketTimeoutException e) {
				// no answer for a second: time for the next keep-alive
			}
		}
	}

	static void openDoor(String host) throws Exception {
		try (Socket socket = new Socket(host, 7072)) {
			DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
			DataInputStream dis = new DataInputStream(socket.getInputStream());
			System.out.println("Command from server: " + dis.readUTF());
			dos.writeUTF("door closed");
			System.out.println("Answered: door closed");
		}
	}
}
