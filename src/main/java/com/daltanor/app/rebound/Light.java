/*
 * Wraps one fixed-function OpenGL ES light. The setters copy four-component colour and position
 * arrays into direct native-order float buffers, and turnOn hands those buffers to glLightfv and
 * enables the light. resetPosition edits the stored position in place and sends it again, so it
 * can be called whenever the light must move.
 */
package com.daltanor.app.rebound;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Light {
/**
 * Used both as the light name in glLightfv and as the capability for glEnable and glDisable, so it
 * must be one of the GL_LIGHTn constants.
 */
int light_index = 0; 

private float[] lightAmbient = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
private float[] lightDiffuse = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
/**
 * A fourth component of 1 makes this a positional light; 0 would make it directional.
 */
private float[] lightPosition = new float[]{0, 0, 0, 1};
boolean flicker = true;
private FloatBuffer lightAmbientBuffer;
private FloatBuffer lightDiffuseBuffer;
private FloatBuffer lightPositionBuffer;

public Light(int index, float[] ambient, float[] diffuse, float[] position )
{
  light_index = index;
 
  setAmbient(ambient);
  setDiffuse(diffuse);
  setPosition(position);
}

public void setAmbient(float[] ambient) 
{
  // Only the first four values are read, so a shorter array throws.
  for (int i = 0; i < 4; i++)
	 lightAmbient[i] = ambient[i];
  // glLightfv needs a direct buffer in native byte order, and rewinding to 0 lets GL read from the
  // first float.
  ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightAmbient.length * 4);
  byteBuf.order(ByteOrder.nativeOrder());
  lightAmbientBuffer = byteBuf.asFloatBuffer();
  lightAmbientBuffer.put(lightAmbient);
  lightAmbientBuffer.position(0);
}

public void setDiffuse(float[] diffuse) 
{
  for (int i = 0; i < 4; i++)
	 lightDiffuse[i] = diffuse[i];
  ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightDiffuse.length * 4);
  byteBuf.order(ByteOrder.nativeOrder());
  lightDiffuseBuffer = byteBuf.asFloatBuffer();
  lightDiffuseBuffer.put(lightDiffuse);
  lightDiffuseBuffer.position(0);
}

public void setPosition(float[] position) 
{
  for (int i = 0; i < 4; i++)
	 lightPosition[i] = position[i];
  ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightPosition.length * 4);
  byteBuf.order(ByteOrder.nativeOrder());
  lightPositionBuffer = byteBuf.asFloatBuffer();
  lightPositionBuffer.put(lightPosition);
  lightPositionBuffer.position(0);
}

public void resetPosition(GL10 gl, float x, float y, float z)
{
	lightPosition[0] = x;
    lightPosition[1] = y;
    lightPosition[2] = z;
    // Writes over the existing buffer from index 0, which the earlier rewind guarantees; the w
    // component is kept as it was.
    lightPositionBuffer.put(lightPosition);
    lightPositionBuffer.position(0);
    turnOn(gl);
}

public void turnOn(GL10 gl) 
{
  gl.glLightfv(light_index, GL10.GL_AMBIENT, lightAmbientBuffer);
  gl.glLightfv(light_index, GL10.GL_DIFFUSE, lightDiffuseBuffer);
  gl.glLightfv(light_index, GL10.GL_POSITION, lightPositionBuffer);
  gl.glEnable(light_index);
}

public void turnOff(GL10 gl) {
  gl.glDisable(light_index);
}

public void addFlicker()
{
	flicker = true;
}
}
