/*
 * Splits a byte array into packets of at most 20 bytes and appends them to the shared
 * utils.dataList queue. It then passes that whole queue to the bluetooth service's writeData, and
 * does nothing when no service is available.
 */
package unnamed;

import android.util.Log;

import com.veltedor.lib.bluetooth.BTLinkerUtils;

/**
 * GATT客户端 - 发送数据任务实现类。
 * 将待写入数据按20字节分包后加入 BTLinkerUtils 的数据队列，再交给蓝牙服务写入。
 */
public final class ChunkedWriteTask implements Runnable
{
	// 待写入数据的 字节数组
	private final byte[] data;

	// BTLinkerUtils实例
	private BTLinkerUtils utils;

	/**
	 * 发送数据任务实现类构造器。
	 * @param tools BTLinkerUtils实例
	 * @param argData 存放字节数组的数据参数
	 */
	public ChunkedWriteTask(BTLinkerUtils tools, byte[] argData) {
		utils = tools;
		data = argData;
	}

	// 发送数据线程实现方法
	@Override
	public final void run()
	{
		if (BTLinkerUtils.getBluetoothService(utils) != null)
		{
			int length = data.length;
			// For 45 bytes the remainder is 5: full packets start at offsets 0 and 20, offset 40
			// breaks the loop, and bytes 40 to 44 become the last packet.
			int remainder = length % 20;
			if (length > 20)
			{
				int offset = 0;
				do
				{
					// offset : 当前起始位置下标
					// offset + 20 <= length : 当剩余数据超过或者刚好为20B时
					if (offset + 20 > length)
						break;
					byte[] packet = new byte[20];
					System.arraycopy(data, offset, packet, 0, 20);
					utils.dataList.add(packet);
					offset += 20;
				} while (true);

				if (remainder > 0)
				{
					// 如果remainder(余数)大于0的话，说明前面虽然都以20个字节为发送基本单位，但是
					// 最后剩余的不足20个字节的数据也一定要发送出去
					byte[] lastBytes = new byte[remainder];
					System.arraycopy(data, length - remainder, lastBytes, 0, remainder);
					utils.dataList.add(lastBytes);
				}
			}

			// 发送长度不超过20字节的数据（不分包）
			else
			{
				// Data of exactly 20 bytes or fewer is queued as the original array, not as a
				// copy.
				utils.dataList.add(data);
			}
			Log.i("xju", "开始写入");
			BTLinkerUtils.getBluetoothService(utils).writeData(utils.dataList);
		}
	}
}
