/*
 * Builds a sphere mesh of a given radius. It starts from twenty triangles whose corners are
 * unit-length points, splits each triangle into four once, and flattens the result into the
 * vertex, normal, texture-coordinate and index arrays handed to the Mesh base. Triangle.smooth and
 * adjust_sphere_tvertices run on every triangle before the split and again after it, each time
 * with the mesh radius. The constructor's order matters: allocate sizes its arrays from the
 * triangle count, so it must follow subdivide, and the setters must follow allocate.
 */
package com.daltanor.app.rebound;

public class BallMesh extends Mesh{
  	/**
  	 * vertices and normals hold three floats per corner and tvertices two; bvertices holds the two
  	 * texture floats padded with a zero third component. All four are filled by allocate.
  	 */
  	float[] vertices,tvertices,normals,bvertices;
	short[] indices;
	/**
	 * subdivide replaces this array rather than editing it, so its length is 20 times a power of
	 * four.
	 */
	Triangle triangles[];
	/**
	 * Passed to every Triangle.smooth and adjust_sphere_tvertices call; it is set before the
	 * constructor's first smooth call.
	 */
	private float radius;
	public BallMesh(float rad,int tex_index) {
		radius=rad;
		
		// icosahedron faces, refined by subdivide()
		triangles= new Triangle[20];
		// Every face gets the same last constructor argument, zero.
		short prim=0;
		triangles[0]=new Triangle(
		0.5257311f,0,0.8506508f,0,0.8506508f,0.5257311f,-0.5257311f,0,0.8506508f,prim);
		triangles[1]= new Triangle(
		0,0.8506508f,0.5257311f,-0.8506508f,0.5257311f,0,-0.5257311f,0,0.8506508f,prim);
		triangles[2]= new Triangle(
		0,0.8506508f,0.5257311f,0,0.8506508f,-0.5257311f,-0.8506508f,0.5257311f,0,prim);
		triangles[3]= new Triangle(
		0.8506508f,0.5257311f,0,0,0.8506508f,-0.5257311f,0,0.8506508f,0.5257311f,prim);
		triangles[4]= new Triangle(
		0.5257311f,0,0.8506508f,0.8506508f,0.5257311f,0,0,0.8506508f,0.5257311f,prim);
		triangles[5]= new Triangle(
		0.5257311f,0,0.8506508f,0.8506508f,-0.5257311f,0,0.8506508f,0.5257311f,0,prim);
		triangles[6]= new Triangle(
		0.8506508f,-0.5257311f,0,0.5257311f,0,-0.8506508f,0.8506508f,0.5257311f,0,prim);
		triangles[7]= new Triangle(
		0.8506508f,0.5257311f,0,0.5257311f,0,-0.8506508f,0,0.8506508f,-0.5257311f,prim);
		triangles[8]= new Triangle(
		0.5257311f,0,-0.8506508f,-0.5257311f,0,-0.8506508f,0,0.8506508f,-0.5257311f,prim);
		triangles[9]= new Triangle(
		0.5257311f,0,-0.8506508f,0,-0.8506508f,-0.5257311f,-0.5257311f,0,-0.8506508f,prim);
		triangles[10]= new Triangle(
		0.5257311f,0,-0.8506508f,0.8506508f,-0.5257311f,0,0,-0.8506508f,-0.5257311f,prim);
		triangles[11]= new Triangle(
		0.8506508f,-0.5257311f,0,0,-0.8506508f,0.5257311f,0,-0.8506508f,-0.5257311f,prim);
		triangles[12]= new Triangle(
		0,-0.8506508f,0.5257311f,-0.8506508f,-0.5257311f,0,0,-0.8506508f,-0.5257311f,prim);
		triangles[13]= new Triangle(
		0,-0.8506508f,0.5257311f,-0.5257311f,0,0.8506508f,-0.8506508f,-0.5257311f,0,prim);
		triangles[14]= new Triangle(
		0,-0.8506508f,0.5257311f,0.5257311f,0,0.8506508f,-0.5257311f,0,0.8506508f,prim);
		triangles[15]= new Triangle(
		0.8506508f,-0.5257311f,0,0.5257311f,0,0.8506508f,0,-0.8506508f,0.5257311f,prim);
		triangles[16]= new Triangle(
		-0.8506508f,-0.5257311f,0,-0.5257311f,0,0.8506508f,-0.8506508f,0.5257311f,0,prim);
		triangles[17]= new Triangle(
		-0.5257311f,0,-0.8506508f,-0.8506508f,-0.5257311f,0,-0.8506508f,0.5257311f,0,prim);
		triangles[18]= new Triangle(
		0,0.8506508f,-0.5257311f,-0.5257311f,0,-0.8506508f,-0.8506508f,0.5257311f,0,prim);
		triangles[19]= new Triangle(
		-0.8506508f,-0.5257311f,0,-0.5257311f,0,-0.8506508f,0,-0.8506508f,-0.5257311f,prim);
		
		// Runs the per-triangle adjustment on the 20 base faces, so the split works on corners
		// that are already adjusted.
		smooth();
		// A single split turns the 20 faces into 80.
		subdivide();
		// With 80 triangles this fills 240 indices, 720 vertex floats, 480 texture floats and 720
		// normal floats.
		allocate();
		setVertices (vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
		setTextureIndex(tex_index);
		
	}
	
  
	/**
	 * Asks each triangle for its four pieces and packs them in order, so the pieces of face i land
	 * at 4i to 4i+3. It then reruns smooth so the new corners get the same radius adjustment.
	 */
	public void subdivide() {
		 
		Triangle[] new_triangles=new Triangle[triangles.length*4];
		int tindex=0;
		for (int i=0;i<triangles.length;i++) {
			Triangle[] temp_triangles=triangles[i].subdivide();
			new_triangles[tindex++]=temp_triangles[0];
			new_triangles[tindex++]=temp_triangles[1];
			new_triangles[tindex++]=temp_triangles[2];
			new_triangles[tindex++]=temp_triangles[3];
		}
		triangles=new_triangles;
		smooth();
	}
	
	/**
	 * Copies each triangle into flat arrays with no shared corners. Triangle i owns corners 3i to
	 * 3i+2, floats 9i to 9i+8 for positions and normals, and floats 6i to 6i+5 for texture
	 * coordinates.
	 */
	public void allocate() {
		final int NUM_TRIANGLES=triangles.length;
    	// Indices are short, so corner numbers fit only while 3*NUM_TRIANGLES-1 is at most 32767,
    	// which holds up to 10922 triangles. Five splits would give 20480 faces, past that limit.
    	indices= new short[NUM_TRIANGLES*3];
    	vertices=new float[NUM_TRIANGLES*9];
    	
    	tvertices=new float[NUM_TRIANGLES*6];
    	
    	normals=new float[NUM_TRIANGLES*9];
    	bvertices=new float[NUM_TRIANGLES*9];
    	
        for (int i=0;i<NUM_TRIANGLES;i++) {
        	// Index k simply names corner k, so drawing walks the arrays in order.
        	indices[(i*3)]=(short) (i*3);
        	indices[(i*3)+1]=(short) (i*3+1);
        	indices[(i*3)+2]=(short) (i*3+2);
        	vertices[(i*9)]=triangles[i].vertices[0];
        	vertices[(i*9)+1]=triangles[i].vertices[1];
        	vertices[(i*9)+2]=triangles[i].vertices[2];
        	
        	vertices[(i*9)+3]=triangles[i].vertices[3];
        	vertices[(i*9)+4]=triangles[i].vertices[4];
        	vertices[(i*9)+5]=triangles[i].vertices[5];
        	
        	vertices[(i*9)+6]=triangles[i].vertices[6];
        	vertices[(i*9)+7]=triangles[i].vertices[7];
        	vertices[(i*9)+8]=triangles[i].vertices[8];
        	
        	normals[(i*9)]=triangles[i].normals[0];
        	normals[(i*9)+1]=triangles[i].normals[1];
        	normals[(i*9)+2]=triangles[i].normals[2];
        	
        	normals[(i*9)+3]=triangles[i].normals[3];
        	normals[(i*9)+4]=triangles[i].normals[4];
        	normals[(i*9)+5]=triangles[i].normals[5];
        	
        	normals[(i*9)+6]=triangles[i].normals[6];
        	normals[(i*9)+7]=triangles[i].normals[7];
        	normals[(i*9)+8]=triangles[i].normals[8];
        	
        	tvertices[i*6+0]=triangles[i].tvertices[0];
        	tvertices[i*6+1]=triangles[i].tvertices[1];
        	tvertices[i*6+2]=triangles[i].tvertices[2];
        	tvertices[i*6+3]=triangles[i].tvertices[3];
        	tvertices[i*6+4]=triangles[i].tvertices[4];
        	tvertices[i*6+5]=triangles[i].tvertices[5];
        	
        	// Repeats the two texture floats of each corner as x and y, with z set to 0.
        	bvertices[(i*9)]=triangles[i].tvertices[0];
        	bvertices[(i*9)+1]=triangles[i].tvertices[1];
        	bvertices[(i*9)+2]=0;
        	
        	bvertices[(i*9)+3]=triangles[i].tvertices[2];
        	bvertices[(i*9)+4]=triangles[i].tvertices[3];
        	bvertices[(i*9)+5]=0;
        	
        	bvertices[(i*9)+6]=triangles[i].tvertices[4];
        	bvertices[(i*9)+7]=triangles[i].tvertices[5];
        	bvertices[(i*9)+8]=0;
        	
        }
	
	}
	
	/**
	 * Called by the constructor and again at the end of subdivide.
	 */
	public void smooth() {
		for (int i=0;i<triangles.length;i++) {
			triangles[i].smooth(radius);
			triangles[i].adjust_sphere_tvertices(radius);
		}
	}
	
}
