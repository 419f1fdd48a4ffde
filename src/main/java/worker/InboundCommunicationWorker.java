/*
 * Handles one accepted connection: it reads a single UTF string, turns it into a DataMessage
 * through Marshaller, relays the message on a new thread while hops remain, then hands it to the
 * optional subscriber. The peer list object it gets is passed unchanged to the outbound worker.
 */
package worker;

import core.CommunicationMgmt;
import core.Marshaller;

import data.DataMessage;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;

public class InboundCommunicationWorker implements Runnable {

    private final Socket socket;
    private ArrayList<String> currentPeers;
    /**
     * Stays null with the two-argument constructor, and then the message is only relayed.
     */
    private CommunicationMgmt subscription;

    public InboundCommunicationWorker(Socket socket, ArrayList<String> currentPeers) {

        this.socket = socket;
        this.currentPeers = currentPeers;
        subscription = null;
    }

    public InboundCommunicationWorker(Socket socket, ArrayList<String> currentPeers, CommunicationMgmt subscription) {

        this.socket = socket;
        this.currentPeers = currentPeers;
        this.subscription = subscription;
    }


    @Override
    public void run() {

        // closes the socket too when the message can't be read
        try (socket) {

            InputStream inputStream = socket.getInputStream();
            DataInputStream dataInputStream = new DataInputStream(inputStream);

            // Expects the two-byte length prefix that writeUTF adds on the sending side.
            String msg = dataInputStream.readUTF();
            dataInputStream.close();
            inputStream.close();
            socket.close();

            DataMessage dataMsg = Marshaller.unmarshal(msg);

            // relay the message to known peers while its time to live allows
            int currentTTL = dataMsg.getTimeToLive();
            // Example: a message sent with 4 is forwarded as 3, then 2, then 1, and a node
            // receiving 1 does not forward it, so it is relayed by at most three receivers.
            if (currentTTL >= 2) {
                // Changes the same object the subscriber gets next, so the subscriber sees the
                // lowered value.
                dataMsg.setTimeToLive(currentTTL - 1);
                Thread worker = new Thread(new OutboundCommunicationWorker(dataMsg, currentPeers));
                worker.start();
            }

            if (subscription != null) {
                subscription.dataReceived(dataMsg);
            }
        }
        catch(Exception e) {
            // A read or unmarshal failure is only printed, and the message is dropped.
            e.printStackTrace();
        }
    }
}
