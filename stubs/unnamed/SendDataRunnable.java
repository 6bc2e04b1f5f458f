/*
 * The BLE link's send step (absent; twin of ChunkedWriteTask): cuts the data into packets of 20
 * bytes, queues them on the linker and starts writing them.
 */
package unnamed;

class SendDataRunnable implements Runnable {
	private final BluetoothLinker linker;
	private final byte[] data;

	SendDataRunnable(BluetoothLinker linker, byte[] data) {
		this.linker = linker;
		this.data = data;
	}

	@Override
	public void run() {
		if (linker.bleConnection == null) {
			return;
		}
		if (data.length <= 20) {
			linker.packets.add(data);
		} else {
			for (int k = 0; k < data.length; k += 20) {
				byte[] packet = new byte[Math.min(20, data.length - k)];
				System.arraycopy(data, k, packet, 0, packet.length);
				linker.packets.add(packet);
			}
		}
		linker.bleConnection.sendPackets(linker.packets);
	}
}
