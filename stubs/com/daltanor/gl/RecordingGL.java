/*
 * Stand-in for the device's OpenGL ES 1.x context (GL10 and GL11), which a host without a GPU
 * surface can't give. It draws nothing: glGenTextures hands out fresh texture names, every call is
 * recorded with its arguments (buffers copied as they were at the call) so that a test can read
 * what a frame drew, and each call that returns a value returns zero, false or an empty string.
 */
package com.daltanor.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class RecordingGL implements InvocationHandler {
	/** One call: the GL method's name and its arguments. */
	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}
	}

	public final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, this);
	public final List<Call> calls = new ArrayList<Call>();
	int next_texture = 1;

	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("glGenTextures")) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[(Integer) args[2] + i] = next_texture++;
			}
		}
		Object[] copied = args == null ? new Object[0] : args.clone();
		for (int i = 0; i < copied.length; i++) {
			if (copied[i] instanceof FloatBuffer) {
				FloatBuffer buffer = ((FloatBuffer) copied[i]).duplicate();
				float[] values = new float[buffer.remaining()];
				buffer.get(values);
				copied[i] = values;
			} else if (copied[i] instanceof ShortBuffer) {
				ShortBuffer buffer = ((ShortBuffer) copied[i]).duplicate();
				short[] values = new short[buffer.remaining()];
				buffer.get(values);
				copied[i] = values;
			}
		}
		calls.add(new Call(method.getName(), copied));
		Class<?> type = method.getReturnType();
		if (type == int.class) return 0;
		if (type == boolean.class) return false;
		if (type == String.class) return "";
		return null;
	}
}
