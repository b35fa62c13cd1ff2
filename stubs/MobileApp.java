// Stand-in for the customer's mobile app (a device outside this repo), run with the JDK alone:
//   java stubs/MobileApp.java request [host]
// Sends the request on 7073, prints the server's answer and exits.
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public class MobileApp {

	public static void main(String[] args) throws Exception {
		String host = args.length > 1 ? args[1] : "localhost";
		try (Socket socket = new Socket(host, 7073)) {
			DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
			DataInputStream dis = new DataInputStream(socket.getInputStream());
			dos.writeUTF(args[0]);
			System.out.println("Server answered: " + dis.readUTF());
		}
	}
}
