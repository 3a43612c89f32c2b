package com.daltanor.app.rebound;

/**
 * One face of a mesh: three corners (x, y, z each) with their normals and texture coordinates.
 */
public class Triangle {
	public float[] vertices=new float[9];
	public float[] normals=new float[9];
	public float[] tvertices=new float[6];
	short prim;
	
	public Triangle(float x1,float y1,float z1,float x2,float y2,float z2,float x3,float y3,float z3,short prim) {
		vertices[0]=x1;vertices[1]=y1;vertices[2]=z1;
		vertices[3]=x2;vertices[4]=y2;vertices[5]=z2;
		vertices[6]=x3;vertices[7]=y3;vertices[8]=z3;
		this.prim=prim;
	}
	
	/**
	 * The four triangles made by splitting each edge at its midpoint: one at each corner and one
	 * in the middle, all wound as this one.
	 */
	public Triangle[] subdivide() {
		float[] m=new float[9];
		for (int i=0;i<3;i++) {
			m[i]=(vertices[i]+vertices[3+i])/2;   // corner 0 to corner 1
			m[3+i]=(vertices[3+i]+vertices[6+i])/2; // corner 1 to corner 2
			m[6+i]=(vertices[6+i]+vertices[i])/2;   // corner 2 to corner 0
		}
		float[] v=vertices;
		Triangle[] result=new Triangle[4];
		result[0]=new Triangle(v[0],v[1],v[2],m[0],m[1],m[2],m[6],m[7],m[8],prim);
		result[1]=new Triangle(m[0],m[1],m[2],v[3],v[4],v[5],m[3],m[4],m[5],prim);
		result[2]=new Triangle(m[6],m[7],m[8],m[3],m[4],m[5],v[6],v[7],v[8],prim);
		result[3]=new Triangle(m[0],m[1],m[2],m[3],m[4],m[5],m[6],m[7],m[8],prim);
		return result;
	}
	
	/**
	 * Moves each corner onto the sphere of the given radius about the origin; its normal is the
	 * unit vector from the centre.
	 */
	public void smooth(float radius) {
		Vector3 n=Vector3.alloc();
		for (int i=0;i<9;i+=3) {
			n.Set(vertices[i], vertices[i+1], vertices[i+2]);
			Vector3.normalize(n, n);
			normals[i]=n.x;normals[i+1]=n.y;normals[i+2]=n.z;
			vertices[i]=n.x*radius;vertices[i+1]=n.y*radius;vertices[i+2]=n.z*radius;
		}
		Vector3.free();
	}
	
	/**
	 * Spherical mapping: u goes once round the y axis, v from the top of the sphere to the bottom.
	 */
	public void adjust_sphere_tvertices(float radius) {
		for (int i=0;i<3;i++) {
			float x=vertices[i*3],y=vertices[i*3+1],z=vertices[i*3+2];
			tvertices[i*2]=(float) (0.5+Math.atan2(x, z)/(2*Math.PI));
			tvertices[i*2+1]=(float) (0.5-Math.asin(Math.max(-1, Math.min(1, y/radius)))/Math.PI);
		}
	}
}
