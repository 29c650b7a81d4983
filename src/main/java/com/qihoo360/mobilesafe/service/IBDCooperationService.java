/*
 * Defines five cross-process calls and the Binder plumbing that carries them. A client gets an
 * instance from Stub.asInterface. In the same process that is the Stub itself; otherwise it is a
 * Proxy, which writes the interface token and arguments into a Parcel, calls transact with a
 * method code and reads the reply. On the serving side, Stub.onTransact checks the token, reads
 * the arguments in the same order, calls the abstract method and writes the result. Codes,
 * argument order and result types must match on both sides.
 */
package com.qihoo360.mobilesafe.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBDCooperationService extends IInterface {

	long[] clearProcess(String str) throws RemoteException;

	long[] clearPrivacy(String str) throws RemoteException;

	long[] clearTrash(String str) throws RemoteException;

	long getBatteryTime(String str, int i) throws RemoteException;

	int[] setBatteryMode(String str, String[] strArr) throws RemoteException;

	public static abstract class Stub extends Binder implements
			IBDCooperationService {
		/**
		 * Serves as both the interface token written by Proxy and checked by onTransact, and the
		 * key for local lookup.
		 */
		private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.service.IBDCooperationService";
		/**
		 * Transaction codes shared by Proxy and onTransact; changing one side alone routes calls
		 * to the wrong method.
		 */
		static final int TRANSACTION_clearPrivacy = 5;
		static final int TRANSACTION_clearProcess = 1;
		static final int TRANSACTION_clearTrash = 4;
		static final int TRANSACTION_getBatteryTime = 2;
		static final int TRANSACTION_setBatteryMode = 3;

		public Stub() {
			// Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
			// returns it instead of a Proxy.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the local implementation when one is registered, and
		 * otherwise a new Proxy wrapping the binder.
		 */
		public static IBDCooperationService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin == null || !(iin instanceof IBDCooperationService)) {
				return new Proxy(obj);
			}
			return (IBDCooperationService) iin;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_clearProcess: {
				// Rejects a parcel whose interface token does not match DESCRIPTOR before any
				// argument is read.
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				long[] _result = clearProcess(_arg0);
				// Writing the no-exception marker before the result is what lets the Proxy's
				// readException pass and then read the value.
				reply.writeNoException();
				reply.writeLongArray(_result);
				return true;
			}
			case TRANSACTION_getBatteryTime: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				long _result = getBatteryTime(_arg0, _arg1);
				reply.writeNoException();
				reply.writeLong(_result);
				return true;
			}
			case TRANSACTION_setBatteryMode: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String[] _arg1 = data.createStringArray();
				int[] _result = setBatteryMode(_arg0, _arg1);
				reply.writeNoException();
				reply.writeIntArray(_result);
				return true;
			}
			case TRANSACTION_clearTrash: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				long[] _result = clearTrash(_arg0);
				reply.writeNoException();
				reply.writeLongArray(_result);
				return true;
			}
			case TRANSACTION_clearPrivacy: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				long[] _result = clearPrivacy(_arg0);
				reply.writeNoException();
				reply.writeLongArray(_result);
				return true;
			}
			}
			// Unknown codes fall through to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Marshals each call into parcels for the remote binder; every method follows the same
		 * sequence shown in clearProcess.
		 */
		private static class Proxy implements IBDCooperationService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public long[] clearProcess(String pkg) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				long[] _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkg);
					// Flag 0 makes the call synchronous, so the reply parcel is filled when
					// transact returns.
					mRemote.transact(TRANSACTION_clearProcess, _data, _reply, 0);
					// Rethrows any exception the remote side recorded, before the result is read.
					_reply.readException();
					_result = _reply.createLongArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public long getBatteryTime(String pkg, int pid)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				long _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkg);
					_data.writeInt(pid);
					mRemote.transact(TRANSACTION_getBatteryTime, _data, _reply,
							0);
					_reply.readException();
					_result = _reply.readLong();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int[] setBatteryMode(String pkg, String[] privateParam)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int[] _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkg);
					_data.writeStringArray(privateParam);
					mRemote.transact(TRANSACTION_setBatteryMode, _data, _reply,
							0);
					_reply.readException();
					_result = _reply.createIntArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public long[] clearTrash(String pkg) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				long[] _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkg);
					mRemote.transact(TRANSACTION_clearTrash, _data, _reply, 0);
					_reply.readException();
					_result = _reply.createLongArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public long[] clearPrivacy(String pkg) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				long[] _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkg);
					mRemote.transact(TRANSACTION_clearPrivacy, _data, _reply, 0);
					_reply.readException();
					_result = _reply.createLongArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

	}
}
